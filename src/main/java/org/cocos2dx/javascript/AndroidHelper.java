/*
 * Gives the game vibration and the system language. initHelper stores the vibrator service,
 * vibrateOnce uses it, and getLanguage sends its result back through cc.AndroidHelper._message on
 * the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AndroidHelper {
    private static final String TAG = "AndroidHelper";
    /**
     * Set only by initHelper, which must run before vibrateOnce.
     */
    private static Vibrator mVibrator;

    public static void initHelper(AppActivity activity) {
        mVibrator = (Vibrator)activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
    }

    public static void vibrateOnce(int time) {
        mVibrator.vibrate(time);
    }

    public static void getLanguage() {
        Log.d(TAG, "getLanguage: "+ Locale.getDefault().getLanguage());
        // Joins the language and the lower-cased country with an underscore, so en and US give
        // en_us. An empty country leaves a trailing underscore.
        String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry().toLowerCase();
        handlerMessageToGame("language", lang);
    }

    private static void handlerMessageToGame(final String key, final String value){
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.AndroidHelper._message('" + key + "','" + value + "')");
            }
        });
    }
}
