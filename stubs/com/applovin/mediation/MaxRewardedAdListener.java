// Stand-in for the AppLovin MAX SDK's rewarded ad listener (an ad service that can't be had here).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd maxAd);

    void onRewardedVideoCompleted(MaxAd maxAd);

    void onUserRewarded(MaxAd maxAd, MaxReward maxReward);
}
