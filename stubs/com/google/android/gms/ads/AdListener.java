// Stand-in for Google Mobile Ads (play-services-ads), used because the real SDK is not served here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClicked() {}
}
