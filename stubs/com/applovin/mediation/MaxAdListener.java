// Stand-in for the AppLovin MAX SDK's listener of an ad unit (an ad service that can't be had here).
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd maxAd);

    void onAdLoadFailed(String adUnitId, MaxError maxError);

    void onAdDisplayed(MaxAd maxAd);

    void onAdDisplayFailed(MaxAd maxAd, MaxError maxError);

    void onAdClicked(MaxAd maxAd);

    void onAdHidden(MaxAd maxAd);
}
