// Stand-in for the StartApp SDK, used because the real SDK is not served here.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    private StartAppSDK() {}

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init appId=" + appId + " returnAds=" + returnAds);
    }
}
