// Stand-in for the StartApp SDK, used because the real SDK is not served here.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.sdk.ads.splash.SplashConfig;

/**
 * Its methods only write log lines, unlike the StartApp SDK, which shows splash and interstitial
 * ads and applies these settings.
 */
public class StartAppAd {
    private static final String TAG = "StartAppAd";

    private final Context context;

    public StartAppAd(Context context) { this.context = context; }

    public static void disableSplash() { Log.i(TAG, "splash disabled"); }

    public static void enableAutoInterstitial() { Log.i(TAG, "auto interstitial enabled"); }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        Log.i(TAG, "auto interstitial secondsBetweenAds=" + preferences.getSecondsBetweenAds());
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        Log.i(TAG, "splash shown theme=" + config.getTheme() + " activity=" + activity.getClass().getSimpleName());
    }

    /** Shows an interstitial (here: writes one log line). */
    public boolean showAd() {
        Log.i(TAG, "interstitial shown in " + context.getClass().getSimpleName());
        return true;
    }
}
