/*
 * main runs RunApp as a JUnit test, so that Robolectric's runner sets up the Android environment.
 * run then launches the app and, until standard input ends, carries out one command per line
 * through call or the activity controller. launch is shared with the tests, so they start the app
 * the same way.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start. Robolectric is the Android host: it launches the launcher activity that the manifest
 * names, as Android does. Each line of standard input is then one call of the game script, as the
 * engine's script-to-Java reflection makes it: a class's full name, a static method and its string
 * argument where it takes one. Lines pause, resume and destroy drive the activity's life. After
 * each line the main looper runs; the return value, the log and each line the script receives
 * (tag Cocos2dxJavascriptJavaBridge) are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class RunApp {
    public static void main(String[] args) {
        // Outside Robolectric's runner the Android classes would not be shadowed, so run is
        // reached through JUnit rather than called directly.
        Result result = JUnitCore.runClasses(RunApp.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures().get(0).getTrace());
        }
        // Robolectric's main looper thread never ends by itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Launches the activity of the manifest's launcher intent and brings it to the foreground. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must name a launcher activity. Without one the intent is null and the next
        // line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void run() throws Exception {
        // Log calls print as they happen, so an answer's log lines appear under the command that
        // caused them.
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> app = launch();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("pause")) {
                app.pause();
            } else if (line.equals("resume")) {
                app.resume();
            } else if (line.equals("destroy")) {
                // Pause and stop come first, in the order in which Android ends an activity.
                app.pause().stop().destroy();
            } else {
                // The line is split into at most three words, so the argument may hold spaces. For
                // example, "org.cocos2dx.javascript.AppActivity toPay removead_int" gives the
                // class, the method and the argument.
                call(line.split(" ", 3));
            }
            // Posted billing and ad answers are delivered before the next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void call(String[] words) {
        try {
            // Only public methods are listed, inherited ones included. The first static one with
            // the name is taken, whatever its parameters.
            for (Method method : Class.forName(words[0]).getMethods()) {
                if (method.getName().equals(words.length > 1 ? words[1] : "")
                        && Modifier.isStatic(method.getModifiers())) {
                    // A method with a parameter gets the third word, or an empty string when the
                    // line has none.
                    Object result = method.getParameterCount() == 0
                            ? method.invoke(null)
                            : method.invoke(null, words.length > 2 ? words[2] : "");
                    if (method.getReturnType() != void.class) {
                        System.out.println("= " + result);
                    }
                    return;
                }
            }
            System.out.println("error: no static method " + String.join(" ", words));
        } catch (ReflectiveOperationException e) {
            System.out.println("error: " + e);
        }
    }
}
