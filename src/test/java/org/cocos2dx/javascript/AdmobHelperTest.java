/*
 * Drives AdmobHelper's static calls for banners, interstitials and rewarded ads on a started
 * AppActivity, then checks the scripts the game received and the views placed in the activity's
 * content. Each test starts a fresh activity and clears the helper's singleton, so the two
 * first-use scripts are sent again. adEvents drops those two scripts. Scripts accumulate within a
 * test, so later expected lists repeat earlier events.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {
    private AppActivity activity;

    @Before
    public void startWithNoAdsYet() throws Exception {
        activity = AppActivityTest.start();
        // The helper is made on first use, and one test's must not carry into the next.
        Field instance = AdmobHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target object.
        instance.set(null, null);
    }

    private static String event(String key, String value) {
        return "cc.AdmobAds._eventReceiver('" + key + "','" + value + "')";
    }

    /** The scripts after the two that the first use sends. */
    private static List<String> adEvents() {
        List<String> scripts = GameScripts.received();
        // Assumes at least two scripts arrived; with fewer, subList throws
        // IndexOutOfBoundsException.
        return scripts.subList(2, scripts.size());
    }

    private RelativeLayout overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The helper's overlay is expected as the content's first child, and the cast fails if
        // another view sits there.
        return (RelativeLayout) content.getChildAt(0);
    }

    @Test
    public void bannerIsCreatedLoadedShownAtItsAlignmentAndDestroyed() {
        AdmobHelper.createAd("banner-a", 1, 2);
        AdmobHelper.loadAd("banner-a");
        // The first use reports the height of the 90 dp size and the display's height in pixels;
        // for example, at density 2, 90 dp rounds to 180 pixels.
        assertEquals(asList(
                event("height", "" + e_2.g.a(activity)),
                event("winHeight", "" + activity.getResources().getDisplayMetrics().heightPixels),
                event("onCreated", "banner-a"),
                event("onAdLoaded", "banner-a")), GameScripts.received());

        f_2 banner = (f_2) overlay().getChildAt(0);
        assertEquals("banner-a", banner.getAdUnitId());
        // The banner is measured at the 50 dp size, and with arguments 1, 2 its bottom edge meets
        // the overlay's bottom.
        assertEquals(e_2.a.a(activity), banner.getHeight());
        assertEquals(overlay().getHeight(), banner.getBottom());

        AdmobHelper.destroyAd("banner-a");
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void creatingABannerAgainOrDestroyingItLeavesTheOther() {
        AdmobHelper.createAd("banner-a", 1, 1);
        AdmobHelper.createAd("banner-b", 1, 2);
        View bannerB = overlay().getChildAt(1);
        // Creating banner-a again keeps the child count at two, so the old view is replaced rather
        // than a third one added.
        AdmobHelper.createAd("banner-a", 2, 1);
        assertEquals(2, overlay().getChildCount());
        AdmobHelper.destroyAd("banner-a");
        assertEquals(1, overlay().getChildCount());
        assertSame(bannerB, overlay().getChildAt(0));
    }

    @Test
    public void interstitialIsCreatedLoadedAndShown() {
        AdmobHelper.createAd(3, "inter-a");
        AdmobHelper.showInterstitialAd("inter-a");
        // Showing before loading sends no event.
        assertEquals(asList(event("onCreated", "inter-a")), adEvents());

        AdmobHelper.loadInterstitialAd("inter-a");
        AdmobHelper.showInterstitialAd("inter-a");
        assertEquals(asList(
                event("onCreated", "inter-a"),
                event("onAdLoaded", "inter-a"),
                event("onAdOpened", "inter-a"),
                event("onAdClosed", "inter-a")), adEvents());
    }

    @Test
    public void rewardedAdIsCreatedLoadedShownAndRewards() {
        AdmobHelper.createAd(2, "rewarded-unit");
        // Events after onCreated carry the name given to load and show, not the ad unit id.
        AdmobHelper.loadRewardedAd("level-end");
        AdmobHelper.showRewardedAd("level-end");
        assertEquals(asList(
                event("onCreated", "rewarded-unit"),
                event("onAdLoaded", "level-end"),
                event("onRewardedVideoAdOpened", "level-end"),
                event("onRewardedVideoStarted", "level-end"),
                event("onRewardedVideoCompleted", "level-end"),
                event("onRewarded", "level-end"),
                event("onRewardedVideoAdClosed", "level-end")), adEvents());
    }

    @Test
    public void failedLoadsTellTheGameAndAdsNotCreatedOnlyLog() {
        // These four calls come before anything is created and add no script.
        AdmobHelper.loadAd("never-created");
        AdmobHelper.showInterstitialAd("never-created");
        AdmobHelper.loadRewardedAd("level-end");
        AdmobHelper.showRewardedAd("level-end");
        AdmobHelper.createAd("", 0, 0);
        AdmobHelper.loadAd("");
        AdmobHelper.createAd(3, "");
        AdmobHelper.loadInterstitialAd("");
        AdmobHelper.createAd(2, "rewarded-unit");
        AdmobHelper.loadRewardedAd("");
        // Each empty ad unit id fails to load, and only the interstitial's error script carries
        // the error code 1.
        assertEquals(asList(
                event("onCreated", ""),
                event("onError", ""),
                event("onCreated", ""),
                "cc.AdmobAds._eventReceiver('onError','',1)",
                event("onCreated", "rewarded-unit"),
                event("onError", "")), adEvents());
    }
}
