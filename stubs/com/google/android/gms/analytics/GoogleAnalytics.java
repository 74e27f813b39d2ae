// Stand-in for Google Analytics for Android (play-services-analytics), used because the real SDK is not served here.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        Log.i("GoogleAnalytics", "newTracker trackingId=" + trackingId);
        return new Tracker(trackingId);
    }
}
