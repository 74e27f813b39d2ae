// Stand-in for Google Analytics for Android (play-services-analytics), used because the real SDK is not served here.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private volatile String screenName;

    Tracker(String trackingId) { this.trackingId = trackingId; }

    public void setScreenName(String screenName) { this.screenName = screenName; }

    /** Sends a hit (here: logs it, keys sorted, with the current screen name). */
    public void send(Map<String, String> hit) {
        Map<String, String> sorted = new TreeMap<>(hit);
        Log.i("Tracker", "send tid=" + trackingId + " screen=" + screenName + " hit=" + sorted);
    }
}
