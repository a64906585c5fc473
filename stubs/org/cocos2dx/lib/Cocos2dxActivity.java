/*
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this project. It has no GL
 * thread: runOnGLThread queues the runnable on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
