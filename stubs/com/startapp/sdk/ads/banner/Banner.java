// Stand-in for the StartApp SDK, used because the real SDK is not served here.
// The banner is a plain placeholder: the text "Ad" on a light grey strip 50dp high.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF212121);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    public void showBanner() { Log.i("Banner", "banner shown"); }

    public void hideBanner() { Log.i("Banner", "banner hidden"); }
}
