// Stand-in for the AppLovin SDK (an ad service: no server and no package can be had here).
// Initialization answers on the main looper; MAX ad units load only after the SDK has been
// initialized with the "max" mediation provider.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk sInstance;
    private static boolean sInitialized;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        getInstance(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sInitialized = true;
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    /** The stand-in's own check, asked by its ad units before they load. */
    public static boolean isInitializedForMax() {
        return sInitialized && "max".equals(sInstance.mediationProvider);
    }
}
