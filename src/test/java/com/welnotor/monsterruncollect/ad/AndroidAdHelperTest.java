/*
 * Checks the ad helper's static API against the in-process MAX SDK: whether ads count as loaded
 * before and after launch and after a show, that a repeated request shows one ad, which callback
 * lines the script gets, how the bottom banner shows and hides, and how failed loads are retried.
 * Ad events are counted from log lines under the tags MaxAD Inter, MaxAD Rewarded and MaxAD
 * Banner1. Listener methods are called directly with null arguments to cause failures and closes.
 */
package com.welnotor.monsterruncollect.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.LaunchedApp;
import org.junit.Test;

public class AndroidAdHelperTest extends LaunchedApp {
    @Test
    public void interstitialIsValidOnlyWhenLoaded() throws Exception {
        // Nothing is loaded before launch.
        assertFalse(AndroidAdHelper.IsInterstitialValid());
        launch();
        assertTrue(AndroidAdHelper.IsInterstitialValid());
        // Launch has already logged loads, so later counts are taken relative to this one.
        int loads = logged("MaxAD Inter", "onAdLoaded");

        AndroidAdHelper.RequestAdInterstitial("home");
        // The request shows the ad at once, and a shown ad no longer counts as loaded until the
        // looper runs the reload.
        assertFalse(AndroidAdHelper.IsInterstitialValid());
        idle();

        // One load after the ad closed, two from the check's double call.
        assertEquals(loads + 3, logged("MaxAD Inter", "onAdLoaded"));
        assertTrue(AndroidAdHelper.IsInterstitialValid());
    }

    @Test
    public void rewardedIsValidOnlyWhenLoaded() throws Exception {
        assertFalse(AndroidAdHelper.IsRewardedValid());
        launch();
        assertTrue(AndroidAdHelper.IsRewardedValid());
        int loads = logged("MaxAD Rewarded", "onAdLoaded");

        AndroidAdHelper.RequestAdRewarded("home");
        assertFalse(AndroidAdHelper.IsRewardedValid());
        idle();

        assertEquals(loads + 3, logged("MaxAD Rewarded", "onAdLoaded"));
        assertTrue(AndroidAdHelper.IsRewardedValid());
    }

    @Test
    public void interstitialShowsOnceAndReportsItsEnd() throws Exception {
        launch();

        AndroidAdHelper.RequestAdInterstitial("home");
        AndroidAdHelper.RequestAdInterstitial("home");
        // The second request is made while the first ad is showing and shows nothing, so only one
        // callback line follows.
        idle();

        assertEquals(Collections.singletonList("SdkManager.PlayInterADCallback('true')"), script());
        // True again, because a new ad loaded after the first one closed.
        assertTrue(InterstitialAdActivity.getInstance().IsInterstitialValid());

        InterstitialAdActivity.getInstance().onAdDisplayFailed(null, null);
        assertEquals("SdkManager.PlayInterADCallback('false')", script().get(1));
    }

    @Test
    public void rewardedShowsOnceAndReportsItsEnd() throws Exception {
        launch();

        AndroidAdHelper.RequestAdRewarded("home");
        AndroidAdHelper.RequestAdRewarded("home");
        idle();

        assertEquals(Collections.singletonList("SdkManager.PlayRewardADCallback('true')"), script());
        // One reward for the one completed show.
        assertEquals(1, logged("MaxAD Rewarded", "onUserRewarded"));
        assertTrue(RewardedAdActivity.getInstance().IsRewardedValid());

        RewardedAdActivity.getInstance().onAdDisplayFailed(null, null);
        assertEquals("SdkManager.PlayRewardADCallback('false')", script().get(1));

        // A video closed before its end is hidden without a reward.
        RewardedAdActivity.getInstance().onAdHidden(null);
        assertEquals("SdkManager.PlayRewardADCallback('false')", script().get(2));
    }

    @Test
    public void bottomBannerShowsOnRequestAndHidesOnFailure() throws Exception {
        launch();
        ViewGroup content = AndroidAdHelper.context.findViewById(android.R.id.content);
        // Child 1 is the bottom banner, added after the top one.
        View bottom = content.getChildAt(1);
        BannersAdActivity banner = BannersAdActivity.getInstance();
        assertFalse(AndroidAdHelper.IsBannersValid());

        banner.onAdLoadFailed(AndroidAdHelper.AdUID_Banners1, null);
        int loads = logged("MaxAD Banner1", "onAdLoaded");
        // Sixty seconds pass with no reload of banner 1, unlike the full-screen ads, which retry
        // after a failed load.
        idleFor(60);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(loads, logged("MaxAD Banner1", "onAdLoaded"));

        AndroidAdHelper.RequestAdBanners("home");
        idle();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Showing makes the existing view visible rather than adding another one.
        assertEquals(2, content.getChildCount());
        idleFor(30);
        // Within 30 s of being shown, banner 1 loads once more.
        assertEquals(loads + 1, logged("MaxAD Banner1", "onAdLoaded"));

        banner.onAdDisplayFailed(null, null);
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void failedLoadsAreRetriedWithGrowingDelays() throws Exception {
        launch();
        // With the provider set to none every load fails, so each retry logs one more failure.
        AppLovinSdk.getInstance(AndroidAdHelper.context).setMediationProvider("none");
        InterstitialAdActivity.getInstance().onAdLoadFailed(AndroidAdHelper.AdUID_Interstitial, null);
        RewardedAdActivity.getInstance().onAdLoadFailed(AndroidAdHelper.AdUID_Rewarded, null);

        int failures = 1;
        // After the n-th failure the retry waits 2^n seconds, capped at 64. One second before each
        // delay ends the count is unchanged, and one second later it has grown by one.
        for (int delay : Arrays.asList(2, 4, 8, 16, 32, 64, 64)) {
            idleFor(delay - 1);
            assertEquals(failures, logged("MaxAD Inter", "onAdLoadFailed"));
            assertEquals(failures, logged("MaxAD Rewarded", "onAdLoadFailed"));
            idleFor(1);
            failures++;
            assertEquals(failures, logged("MaxAD Inter", "onAdLoadFailed"));
            assertEquals(failures, logged("MaxAD Rewarded", "onAdLoadFailed"));
        }

        // A load resets the count: the next failure is retried after 2 s again.
        AppLovinSdk.getInstance(AndroidAdHelper.context).setMediationProvider("max");
        // The retry still pending after 64 s runs with the provider back on max and loads, which
        // resets the count.
        idleFor(64);
        AppLovinSdk.getInstance(AndroidAdHelper.context).setMediationProvider("none");
        InterstitialAdActivity.getInstance().onAdLoadFailed(AndroidAdHelper.AdUID_Interstitial, null);
        RewardedAdActivity.getInstance().onAdLoadFailed(AndroidAdHelper.AdUID_Rewarded, null);
        idleFor(2);
        // Eight failures after the loop, a ninth from the direct call and a tenth from the retry 2
        // s later.
        assertEquals(failures + 2, logged("MaxAD Inter", "onAdLoadFailed"));
        assertEquals(failures + 2, logged("MaxAD Rewarded", "onAdLoadFailed"));
    }
}
