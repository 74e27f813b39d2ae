// Stand-in for Google Mobile Ads (play-services-ads), used because the real SDK is not served here.
// The banner is a plain placeholder: the text "Ad" on a light grey strip; a load always succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private static final String TAG = "AdView";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF212121);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd unit=" + adUnitId + " size=" + adSize);
        main.post(() -> {
            AdListener l = adListener;
            if (l != null) {
                l.onAdLoaded();
                l.onAdImpression();
            }
        });
    }

    public void pause() { Log.i(TAG, "pause"); }

    public void resume() { Log.i(TAG, "resume"); }

    public void destroy() { Log.i(TAG, "destroy"); }
}
