// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge (the engine can't be had here):
// there is no script engine, so each line the game script would run is logged under this tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
