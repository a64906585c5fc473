/*
 * Stand-in for the Cocos2d-x engine's script bridge, which is not part of this project. There is no
 * script engine: each script handed to evalString is logged under the tag "evalString", so what the
 * game would receive can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("evalString", value);
    }
}
