/*
 * freshProcess resets each test's state before it runs, and launch starts the app through RunApp.
 * The billing client and the ad code post their answers to the Robolectric main looper. A test
 * therefore calls idle, or idleFor where a delayed task must come due, before it checks anything.
 * It reads the results from the log through script and logged.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.applovin.sdk.AppLovinSdk;
import com.welnotor.monsterruncollect.GooglePay;
import com.welnotor.monsterruncollect.ad.AndroidAdHelper;
import com.welnotor.monsterruncollect.ad.BannersAdActivity;
import com.welnotor.monsterruncollect.ad.BannersAdActivity_2;
import com.welnotor.monsterruncollect.ad.InterstitialAdActivity;
import com.welnotor.monsterruncollect.ad.RewardedAdActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Tests run in one process, as the app does: each starts as a fresh process would, with the
 * singletons and flags of the app and its services cleared, then launches the app as RunApp does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public abstract class LaunchedApp {
    /**
     * Null until launch() is called.
     */
    protected ActivityController<? extends Activity> app;

    @Before
    public void freshProcess() throws IllegalAccessException {
        Class<?>[] withState = {Cocos2dxActivity.class, AppActivity.class, GooglePay.class, AndroidAdHelper.class,
                InterstitialAdActivity.class, RewardedAdActivity.class, BannersAdActivity.class,
                BannersAdActivity_2.class, AppLovinSdk.class, BillingClient.class};
        for (Class<?> type : withState) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static finals are left alone, because reflection cannot set them.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    // Booleans become false, ints become 0 and reference fields become null.
                    field.set(null, field.getType() == boolean.class ? (Object) false
                            : field.getType() == int.class ? (Object) 0 : null);
                }
            }
        }
        // Set after the loop, which left it null, so the shop list starts as an empty string.
        GooglePay.shopList = "";
    }

    protected void launch() throws ClassNotFoundException {
        app = RunApp.launch();
    }

    protected static void idle() {
        // Runs every task due now without moving the clock, so delayed tasks such as ad retries
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The lines the game script has received. */
    protected static List<String> script() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** How many lines under the tag begin with the prefix. */
    protected static int logged(String tag, String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a prefix match, so lines that go on after the prefix count too.
            if (item.msg.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }
}
