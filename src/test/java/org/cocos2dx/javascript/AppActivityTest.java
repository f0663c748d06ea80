/*
 * Checks what launching AppActivity and bringing it back to the foreground set off in the ad code:
 * one load of each full-screen ad, and two visible banners placed inside the content frame.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;

public class AppActivityTest extends LaunchedApp {
    @Test
    public void launchStartsTheAdSdkAndLoadsEveryAd() throws Exception {
        launch();

        // Ad units load only once the SDK has started in MAX mode.
        assertEquals(1, logged("MaxAD Inter", "onAdLoaded"));
        assertEquals(1, logged("MaxAD Rewarded", "onAdLoaded"));
        ViewGroup content = app.get().findViewById(android.R.id.content);
        // Only the two banners are added to the content view.
        assertEquals(2, content.getChildCount());
        // The top banner loads first. On a 2400 px display at density 3 a 50 dp banner is 150 px,
        // so the bottom one starts at 2250 px.
        int[] tops = {0, 2250};
        for (int i = 0; i < 2; i++) {
            MaxAdView banner = (MaxAdView) content.getChildAt(i);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(150, banner.getHeight());
            assertEquals(tops[i], banner.getTop());
        }

        // A 48 dp navigation bar shortens the content frame; the bottom banner stays inside it.
        content.getRootView().setPadding(0, 0, 0, 144);
        idle();
        // 2400 px less the 144 px bottom padding leaves 2256 px. The bottom banner's lower edge
        // follows the frame, so the banner now starts at 2106 px.
        assertEquals(2256, content.getHeight());
        assertEquals(2256, content.getChildAt(1).getBottom());
    }

    @Test
    public void comingBackToTheForegroundReachesTheAds() throws Exception {
        launch();
        int before = logged("MaxAD Inter", "OnApplicationResume");

        app.pause().resume();

        // One pause and resume gives one OnApplicationResume line for each full-screen ad, by way
        // of AppActivity.onResume.
        assertEquals(before + 1, logged("MaxAD Inter", "OnApplicationResume"));
        assertEquals(before + 1, logged("MaxAD Rewarded", "OnApplicationResume"));
    }
}
