package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
        assertEquals(2, content.getChildCount());
        // The top banner loads first. On a 2400 px display at density 3 a 50 dp banner is 150 px,
        // so the bottom one starts at 2250 px.
        int[] topMargins = {0, 2250};
        for (int i = 0; i < 2; i++) {
            MaxAdView banner = (MaxAdView) content.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(150, params.height);
            assertEquals(topMargins[i], params.topMargin);
        }
    }

    @Test
    public void comingBackToTheForegroundReachesTheAds() throws Exception {
        launch();
        int before = logged("MaxAD Inter", "OnApplicationResume");

        app.pause().resume();

        assertEquals(before + 1, logged("MaxAD Inter", "OnApplicationResume"));
        assertEquals(before + 1, logged("MaxAD Rewarded", "OnApplicationResume"));
    }
}
