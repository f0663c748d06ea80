// Part of the stand-in for the AppLovin MAX SDK (an ad service that can't be had here): what an
// interstitial and a rewarded ad unit share. A load answers on the main looper; a loaded ad is
// ready until it is shown; showing it calls displayed, then hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads one ad for the unit; with no MAX initialization the load fails. */
    static void load(final String adUnitId, final MaxAdListener listener, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppLovinSdk.isInitializedForMax()) {
                    loaded.run();
                    listener.onAdLoaded(new MaxAd() {
                    });
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public String toString() {
                            return "the SDK is not initialized in MAX mode";
                        }
                    });
                }
            }
        });
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        load(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final MaxAd ad = new MaxAd() {
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
                shown(ad);
                // The hidden callback comes straight after the displayed one, with no wait for the
                // user to close the ad as in the real SDK.
                listener.onAdHidden(ad);
            }
        });
    }

    /** What the format does between displayed and hidden. */
    void shown(MaxAd ad) {
    }
}
