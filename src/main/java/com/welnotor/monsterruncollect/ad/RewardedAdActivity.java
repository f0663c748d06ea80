/*
 * Runs the single MAX rewarded ad: createRewardedAd gets and loads it, RequestAdRewarded shows it
 * only when it is ready, and the callbacks tell the game script whether the reward was earned.
 * onUserRewarded only sets a flag; the report to SdkManager.PlayRewardADCallback is sent when the
 * ad closes, or sent as false when display fails, and the next ad loads either way. Load failures
 * retry with exponential backoff capped at 64 seconds, and a successful load resets it.
 */
package com.welnotor.monsterruncollect.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardedAdActivity extends Activity implements MaxRewardedAdListener {
    private static final String TAG = "MaxAD Rewarded";
    private static RewardedAdActivity sharedSingleton;
    private MaxRewardedAd rewardedAd;
    /**
     * Counts consecutive load failures and sets the retry delay.
     */
    private int retryAttempt;
    private boolean isPlayingAdRewarded = false;
    /**
     * Set during playback by onUserRewarded, then read and cleared in hideAd, so each close
     * reports only its own reward.
     */
    private boolean isUserRewarded = false;


    /**
     * The script call runs on the Cocos GL thread, with res inlined as 'true' or 'false'.
     */
    private void AdRewardResult(final boolean res) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("SdkManager.PlayRewardADCallback('" + res + "')");
            }
        });
    }


    public static RewardedAdActivity getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new RewardedAdActivity();
        }
        return sharedSingleton;
    }

    /**
     * Closing the ad reports to the script whether onUserRewarded fired, so a video closed before
     * its end reports false. It then loads the next ad.
     */
    private void hideAd() {
        isPlayingAdRewarded = false;

        AdRewardResult(isUserRewarded);
        // Cleared after reporting so the next ad starts with no reward.
        isUserRewarded = false;
        Log.d(TAG, "广告展示完成，加载新广告");
        rewardedAd.loadAd();
    }

    private void showAdFailed() {
        isPlayingAdRewarded = false;
        AdRewardResult(false);
        Log.d(TAG, "广告展示失败， 加载新广告");
        rewardedAd.loadAd();
    }

    /**
     * False before createRewardedAd has run; a not-ready ad starts an asynchronous load, so the
     * value returned reflects the current state.
     */
    public boolean IsRewardedValid() {
        if (rewardedAd == null)
            return false;
        Log.d(TAG, "IsRewardedValid: 广告是否准备好了" + rewardedAd.isReady());
        if (!rewardedAd.isReady()) {
            Log.d(TAG, "load ad again: 广告没准备好，重新加载广告");
            rewardedAd.loadAd();
        }
        return rewardedAd.isReady();
    }

    public void OnApplicationResume() {
        Log.d(TAG, "OnApplicationResume: 切回前台");
    }

    /**
     * When no ad is ready, nothing is shown and the script gets no callback.
     */
    public void RequestAdRewarded() {
        Log.d(TAG, "RequestAdRewarded: 请求广告，广告准备好了吗？" + rewardedAd.isReady());
        if (rewardedAd.isReady()) {
            isPlayingAdRewarded = true;
            rewardedAd.showAd();
        }
    }

    public void createRewardedAd() {
        // The MAX SDK returns a shared instance for each ad unit ID rather than a new object.
        rewardedAd = MaxRewardedAd.getInstance(AndroidAdHelper.AdUID_Rewarded, AppActivity.getActivityClass());
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        Log.d(TAG, "onUserRewarded: 激励广告！！！");
        // Only records the grant; the script hears about it when onAdHidden runs.
        isUserRewarded = true;
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        Log.d(TAG, "onRewardedVideoStarted: 激励广告开始");
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        Log.d(TAG, "onRewardedVideoCompleted: 激励广告完成");
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d(TAG, "onAdLoaded: 广告加载成功");
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Log.d(TAG, "onAdLoadFailed: 广告加载失败 retry to load ad: " + retryAttempt);
        retryAttempt++;
        // Retries after 2^min(6, attempts) seconds: 2, 4, 8, 16, 32, then 64 s for every later
        // failure.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Uses the calling thread's looper, which the no-argument Handler constructor requires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: 加载广告失败，延迟重新加载广告");
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d(TAG, "onAdDisplayFailed:广告显示失败 ");
        // Reports false to the script whether or not a reward was recorded.
        showAdFailed();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.d(TAG, "onAdClicked: 点击广告");
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayed: 广告显示成功");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Log.d(TAG, "onAdHidden: 广告隐藏完成");
        // Reports the reward flag and loads the next ad.
        hideAd();
    }
}
