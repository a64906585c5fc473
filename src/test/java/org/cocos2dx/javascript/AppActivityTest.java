/*
 * Starts AppActivity as a launcher would and checks its setup: the SDKWrapper context, the WeChat
 * api, vibration and the language message. AdmobHelperTest and WeChatHelperTest also start the app
 * through start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Starts the app as a launcher does: the manifest's launcher activity of the app's package.
     */
    static AppActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher is any other activity; a package with no launcher gives
        // a null intent and a NullPointerException here.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so onCreate has run on
        // return.
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    @Test
    public void startSetsUpTheHelpersAndWeChat() {
        AppActivity activity = start();
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertSame(activity, SDKWrapper.getInstance().getContext());
        assertNotNull(AppActivity.api);
    }

    @Test
    public void vibrateOnceVibratesForThatLong() {
        AppActivity activity = start();
        AndroidHelper.vibrateOnce(120);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void getLanguageTellsTheGameLanguageAndCountry() {
        start();
        Locale.setDefault(Locale.US);
        AndroidHelper.getLanguage();
        // The expected list holds only this script, so starting sends none; Locale.US gives
        // language and country joined by an underscore and lower-cased.
        assertEquals(Arrays.asList("cc.AndroidHelper._message('language','en_us')"), GameScripts.received());
    }
}
