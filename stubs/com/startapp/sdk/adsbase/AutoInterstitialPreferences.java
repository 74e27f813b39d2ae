// Stand-in for the StartApp SDK, used because the real SDK is not served here.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    private int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        this.secondsBetweenAds = seconds;
        return this;
    }

    public int getSecondsBetweenAds() { return secondsBetweenAds; }
}
