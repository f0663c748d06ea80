/*
 * Manages the second adaptive banner with the same lifecycle as the first, but uses the Banners2
 * ad unit and sets no gravity. createBannerAd builds and loads the view. A successful load calls
 * ShowBanner, which attaches the view to the content frame once and starts auto-refresh, and
 * failures hide it. AndroidAdHelper never calls ShowBanner here, so this banner appears only after
 * its own load succeeds.
 */
package com.welnotor.monsterruncollect.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BannersAdActivity_2 extends Activity implements MaxAdViewAdListener {
    private static final String TAG = "MaxAD Banner2";
    private static BannersAdActivity_2 sharedSingleton;
    private MaxAdView adView;
    /**
     * Keeps the view from being added to the content frame twice; a view can have only one parent.
     */
    private Boolean isAdded = false;

    public static BannersAdActivity_2 getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new BannersAdActivity_2();
        }
        return sharedSingleton;
    }

    /**
     * Leaves the view attached, so ShowBanner can make it visible again.
     */
    public void HideBanner(){
        Log.d(TAG, "HideBanner: 隐藏banner");
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }

    /**
     * Always true; AndroidAdHelper does not consult it.
     */
    public boolean IsBannersValid(){
        Log.d(TAG, "IsBannersValid: TRUE");
        return true;
    }

    public void ShowBanner() {
        Log.d(TAG, "ShowBanner: 展示banner");
        // Attaches on the first call only; later calls just change visibility and refresh.
        if (!isAdded) {
            isAdded = true;
            ViewGroup rootView = AppActivity.getActivityClass().findViewById(android.R.id.content);
            rootView.addView(adView);
        }
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    public void createBannerAd() {
        adView = new MaxAdView(AndroidAdHelper.AdUID_Banners2, AppActivity.getActivityClass());
        adView.setListener(this);
        // The adaptive height in dp is turned into pixels; for example, 50 dp at density 3.0 gives
        // 150 px.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getActivityClass()).getHeight();
        int heightPxActual = AppLovinSdkUtils.dpToPx(Cocos2dxActivity.getContext(), heightDp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPxActual);
        // No gravity is set, so the content FrameLayout places this banner at its top edge, unlike
        // the first banner.
        adView.setLayoutParams(layoutParams);
        adView.setExtraParameter("adaptive_banner", "true");
        adView.setBackgroundColor(Color.WHITE);
        adView.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.d(TAG, "onAdClicked: 点击banner广告");
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d(TAG, "onAdLoaded: banner加载成功");
        // Each successful load shows the banner, and isAdded prevents a second attach.
        ShowBanner();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d(TAG, "onAdDisplayFailed: banner展示失败" + maxError);
        HideBanner();
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Log.d(TAG, "onAdLoadFailed: banner加载失败" + s + maxError);
        // A failed load hides the view and stops refresh; nothing here retries.
        HideBanner();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }


}
