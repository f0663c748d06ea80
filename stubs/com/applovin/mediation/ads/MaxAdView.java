// Stand-in for the AppLovin MAX SDK's banner view (an ad service that can't be had here): a plain
// view whose unit loads as the full-screen ones do and, while auto refresh is on, loads again
// every 30 seconds.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** There is no ad server to pass the parameter on to. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        MaxFullscreenAd.load(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
            }
        });
        if (autoRefresh) {
            startAutoRefresh();
        }
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }
}
