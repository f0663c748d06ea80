/*
 * Gives the game script static entry points to check whether ads are ready and to show them,
 * forwarding each call to the singleton manager for the interstitial, rewarded or banner ad.
 * InitAD must run first: it stores the activity, selects MAX mediation, and creates the
 * interstitial, rewarded and both banner ads only once the AppLovin SDK reports that it has
 * initialized. Show requests are posted to the UI thread, while readiness checks run on the
 * caller's thread. Interstitial and rewarded results go back to the script from their own
 * managers, not through this class.
 */
package com.welnotor.monsterruncollect.ad;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.javascript.AppActivity;

public class AndroidAdHelper {
    /**
     * Ad unit IDs read by the managers when they build their MAX ad objects; Banners1 and Banners2
     * feed two separate banner views.
     */
    public final static String AdUID_Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public final static String AdUID_Rewarded = "YOUR_REWARDED_AD_UNIT_ID";
    public final static String AdUID_Banners1 = "YOUR_BANNER1_AD_UNIT_ID";
    public final static String AdUID_Banners2 = "YOUR_BANNER2_AD_UNIT_ID";
    native void AdRewardedSuccess();
    native void AdRewardedFailure();
    native void AdInterstitialSuccess();
    native void AdInterstitialFailure();
    native void AdBannersSuccess();
    native void AdBannersFailure();
    static final String TAG = "MaxAD AndroidAdHelper";
    private static AndroidAdHelper sharedSingleton;
    /**
     * Set by InitAD, but the SDK calls below use AppActivity.getActivityClass() instead of this
     * field.
     */
    public static AppActivity context;

    /**
     * Returns false whatever the state of either banner; the banner managers' own IsBannersValid
     * is not consulted.
     */
    public static boolean IsBannersValid() {
        return false;
    }

    public static boolean IsInterstitialValid() {
        // Each IsInterstitialValid call may start a reload when no ad is ready; it runs once for
        // the log and again for the return value, and the two results can differ.
        Log.d(TAG, "IsInterstitialValid: 应用层请求插页广告是否准备好了："+ InterstitialAdActivity.getInstance().IsInterstitialValid() );
        return InterstitialAdActivity.getInstance().IsInterstitialValid();
    }

    public static boolean IsRewardedValid() {
        Log.d(TAG, "IsRewardedValid: 应用层请求激励广告是否准备好了：" + RewardedAdActivity.getInstance().IsRewardedValid());
        return RewardedAdActivity.getInstance().IsRewardedValid();
    }

    /**
     * positionName is only logged, and only the first banner is shown; the work runs on the UI
     * thread because it adds and changes views.
     */
    public static void RequestAdBanners(final String positionName) {
        Log.d(TAG, "RequestAdBanners: "+ positionName);
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannersAdActivity.getInstance().ShowBanner();
            }
        });
    }

    public static void RequestAdInterstitial(final String positionName) {
        Log.d(TAG, "RequestAdInterstitial: 应用层请求展示插页广告");
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdActivity.getInstance().RequestAdInterstitial();
            }
        });
    }

    /**
     * Returns before the ad appears; the outcome reaches the script later through the rewarded
     * manager's callback.
     */
    public static void RequestAdRewarded(final String positionName) {
        Log.d(TAG, "RequestAdRewarded: 应用层请求展示激励广告");
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              RewardedAdActivity.getInstance().RequestAdRewarded();
            }
        });
    }

    /**
     * Created lazily on first call and then reused for the life of the process.
     */
    public static AndroidAdHelper getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new AndroidAdHelper();
        }
        return sharedSingleton;
    }

    public void InitAD(AppActivity in_context) {
        context = in_context;
        AppLovinSdk.getInstance(AppActivity.getActivityClass()).setMediationProvider("max");
        // Ads are created only inside this callback, so each manager's ad field stays null and the
        // readiness checks return false until SDK initialization completes.
        AppLovinSdk.initializeSdk(AppActivity.getActivityClass(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                InterstitialAdActivity.getInstance().createInterstitialAd();
                RewardedAdActivity.getInstance().createRewardedAd();
                createBannerAds();
            }
        });
    }

    /**
     * Forwards to both full-screen managers, whose handlers only log.
     */
    public void OnApplicationResume() {
        InterstitialAdActivity.getInstance().OnApplicationResume();
        RewardedAdActivity.getInstance().OnApplicationResume();
    }


    /**
     * Each banner starts loading at once and shows itself when its own load succeeds.
     */
    public void createBannerAds(){
        BannersAdActivity_2.getInstance().createBannerAd();
        BannersAdActivity.getInstance().createBannerAd();
    }


}
