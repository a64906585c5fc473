/*
 * Manages three kinds of ads for the game: banners kept in adList, interstitials kept in
 * adInterstitialList, and a single rewarded object whose events all report the id stored in
 * mRewardedPlacementId. Interstitials and the rewarded object go through create, then load, then
 * show. Banners are only created and loaded, and they appear once they are added to the shared
 * container. Creation reports onCreated at once, each load builds a fresh request, and show goes
 * ahead only when the object's a() or b() check returns true; otherwise it just logs. Banners and
 * interstitials are found by a linear scan that compares unit ids. The first getInstance call runs
 * the constructor, which passes APP_ID to j.a and sends screen measurements to the game.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Bridges ad calls from the JavaScript side. Public static entry points post their work to the UI
 * thread, and every event goes back to the game on the GL thread. Banners and interstitials are
 * keyed by ad unit id, and creating an id again replaces the earlier entry; an earlier banner is
 * destroyed.
 */
public class AdmobHelper implements d {
    private static final String TAG = "Admob";
    /**
     * Passed with the context to j.a once, when the constructor runs on the first getInstance
     * call.
     */
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Holds the one instance. Every static entry point and every listener callback goes through
     * getInstance, so all the fields below are shared state.
     */
    private static AdmobHelper mInstance;
    /**
     * Null until addRewardedAd runs. Each addRewardedAd call replaces it with the object from j.a
     * and registers this helper as its listener.
     */
    private c mRewardedVideoAd;
    /**
     * Written by each loadRewarded call. After loading id A and then id B, every rewarded event,
     * including one that belongs to A, reports B.
     */
    private String mRewardedPlacementId = "";
    /**
     * Created with the first banner and then shared by every banner. Nothing here removes it, so
     * it stays in the content view.
     */
    private RelativeLayout mBannerLayout = null;
    /**
     * Holds at most one banner per unit id, because addBanner destroys any earlier banner with the
     * same id before it adds the new one.
     */
    private ArrayList<f_2> adList = new ArrayList<f_2>();
    /**
     * Holds at most one interstitial per unit id, because addInterstitalAd first drops any earlier
     * entry with the same id from the list.
     */
    private ArrayList<i> adInterstitialList = new ArrayList<i>();

    /**
     * Compares by calling equals on adUnitId, so the id must not be null. The first match ends the
     * scan.
     */
    private boolean _isExist(String adUnitId) {
        boolean isExist = false;
        for(int i = 0; i < this.adList.size(); i++) {
            if (adUnitId.equals(this.adList.get(i).getAdUnitId())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Same scan as _isExist, but over interstitials, whose unit id is read through a().
     */
    private boolean _isExistInterstitial(String adUnitId) {
        boolean isExist = false;
        for(int i = 0; i < this.adInterstitialList.size(); i++) {
            if (adUnitId.equals(this.adInterstitialList.get(i).a())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Maps the game's numeric codes. adSize 1, 2 and 4 pick e_2.a, e_2.b and e_2.c, and any other
     * value keeps e_2.g. bannerAlign 2 means bottom, 3 means centered, and any other value means
     * top. For example, addBanner(id, 3, 1) gives e_2.g at the top.
     */
    private void addBanner(final String adUnitId, int adSize, int bannerAlign) {
        if (_isExist(adUnitId)) {
            destroy(adUnitId);
        }
        e_2 realAdSize = e_2.g;

        switch (adSize) {
            case 4:
                realAdSize = e_2.c;
                break;
            case 1:
                realAdSize = e_2.a;
                break;
            case 2:
                realAdSize = e_2.b;
                break;
        }

        int realBannerAlign = RelativeLayout.ALIGN_PARENT_TOP;

        switch (bannerAlign) {
            case 2:
                realBannerAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 3:
                realBannerAlign = RelativeLayout.CENTER_IN_PARENT;
                break;
        }

        Context context = SDKWrapper.getInstance().getContext();
        f_2 adView = new f_2(context);
        adView.setAdSize(realAdSize);
        adView.setAdUnitId(adUnitId);

        Log.d(TAG, "ad size is " + this.adList.size());
        adList.add(adView);

        // The container fills the screen and is laid over the game view with addContentView, so
        // banners sit above the game without changing its layout.
        if (null == mBannerLayout) {
            RelativeLayout adContainer = new RelativeLayout(context);
            ((Cocos2dxActivity)context).addContentView(adContainer, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            mBannerLayout = adContainer;
        }

        // Each banner fills the width, wraps its height and carries one alignment rule. Two
        // banners with the same alignment are therefore placed at the same spot.
        RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adLayout.addRule(realBannerAlign);

        mBannerLayout.addView(adView, adLayout);
        // Every callback forwards an event name together with this banner's id. The error code
        // from a(int) is only logged, so the game receives onError without it.
        adView.setAdListener(new b_2() {

            @Override
            public void a() {
                AdmobHelper.this.handlerMessageToGame("onAdLoaded", adUnitId);
                Log.d(TAG, "onAdLoaded---------banner" + adUnitId);
            }

            @Override
            public void a(int errorCode) {
                AdmobHelper.this.handlerMessageToGame("onError", adUnitId);
                Log.d(TAG, "onError---------banner" + errorCode + "," + adUnitId);
            }

            @Override
            public void b() {
                AdmobHelper.this.handlerMessageToGame("onAdOpened", adUnitId);
                Log.d(TAG, "onAdOpened---------banner" + adUnitId);
            }

            @Override
            public void c() {
                AdmobHelper.this.handlerMessageToGame("onAdClosed", adUnitId);
                Log.d(TAG, "onAdClosed---------banner" + adUnitId);
            }

            @Override
            public void d() {
                AdmobHelper.this.handlerMessageToGame("onAdLeftApplication", adUnitId);
                Log.d(TAG, "onAdLeftApplication---------banner" + adUnitId);
            }
        });

        Log.d(TAG, "create Banner" + adUnitId);
        // onCreated is sent right after the view is added and before any load, so the game must
        // call loadAd itself.
        handlerMessageToGame("onCreated", adView.getAdUnitId());
    }

    /**
     * Unlike addBanner, an earlier interstitial with the same id is only removed from the list; no
     * release call is made on it.
     */
    private void addInterstitalAd(String adUnitId) {
        if (_isExistInterstitial(adUnitId)) {
            removeInterstitialAd(adUnitId);
        }
        Context context = SDKWrapper.getInstance().getContext();

        i interstitialAd = new i(context);
        interstitialAd.a(adUnitId);
        adInterstitialList.add(interstitialAd);
        // The error callback uses the three-argument overload, so for interstitials the game also
        // receives the error code.
        interstitialAd.a(new b_2() {

            @Override
            public void a() {
                getInstance().handlerMessageToGame("onAdLoaded", adUnitId);
            }

            @Override
            public void a(int errorCode) {
                getInstance().handlerMessageToGame("onError", adUnitId, errorCode);
            }

            @Override
            public void b() {
                getInstance().handlerMessageToGame("onAdOpened", adUnitId);
            }

            @Override
            public void c() {
                getInstance().handlerMessageToGame("onAdClosed", adUnitId);
            }

            @Override
            public void d() {
                getInstance().handlerMessageToGame("onAdLeftApplication", adUnitId);
            }

        });
        // The id is read back through a() rather than taken from the argument.
        handlerMessageToGame("onCreated", interstitialAd.a());

        Log.d(TAG, "create Interstital---------");
    }

    /**
     * The unit id is only echoed in onCreated and is not stored. The id used for loading and for
     * all later events comes from loadRewarded.
     */
    private void addRewardedAd(String adUnitId) {
        mRewardedVideoAd = j.a(SDKWrapper.getInstance().getContext());
        mRewardedVideoAd.a(this);
        handlerMessageToGame("onCreated", adUnitId);
    }

    /**
     * Type 3 creates an interstitial and type 2 the rewarded object. Any other type does nothing;
     * banners use the three-argument overload instead.
     */
    public static void createAd(final int type, final String adId) {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 3) {
                    getInstance().addInterstitalAd(adId);
                } else if (type == 2) {
                    getInstance().addRewardedAd(adId);
                }
            }
        });
    }

    public static void createAd(final String adId, final int adSize, final int bannerAlign) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().addBanner(adId, adSize, bannerAlign);
            }
        });
    }

    /**
     * Detaches only this banner from the container, and other banners stay on the screen. If the id
     * is not found, nothing is detached or released.
     */
    private void destroy(String adUnitId) {
        // removeAd also drops the banner from adList, so a second destroy with the same id finds
        // nothing.
        f_2 ad = removeAd(adUnitId);
        if (null != ad) {
            Log.d(TAG, "destroy----");
            mBannerLayout.removeView(ad);
            ad.c();
        }
    }

    /**
     * Banners are the only kind that the static entry points can remove; interstitials and the
     * rewarded object have no such entry point.
     */
    public static void destroyAd(final String adUnitId) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "destroyAd----");
                getInstance().destroy(adUnitId);
            }
        });
    }

    /**
     * Returns the first banner whose unit id equals the argument, or null when none matches.
     */
    private f_2 getAd(String adUnitId) {
        f_2 ad;
        for(int i = 0; i < this.adList.size(); i++) {
            ad = this.adList.get(i);
            if (ad.getAdUnitId().equals(adUnitId)) {
                return ad;
            }
        }
        return null;
    }

    private i getInterstitialAd(String adUnitId) {
        i ad;
        for(int i = 0; i < this.adInterstitialList.size(); i++) {
            ad = this.adInterstitialList.get(i);
            if (ad.a().equals(adUnitId)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * This is lazy and not synchronized. Its callers reach it from UI-thread runnables or
     * from ad callbacks.
     */
    public static AdmobHelper getInstance() {
        if (null == mInstance) {
            mInstance = new AdmobHelper();
        }
        return mInstance;
    }

    /**
     * Each call builds a new request with the default builder. For an unknown id no event reaches
     * the game; only a warning is logged.
     */
    private void load(String adUnitId) {
        Log.d(TAG, "load ad " + adUnitId);
        f_2 ad = getAd(adUnitId);
        if (ad != null) {
            d_2 adRequest = new d_2.a_2()
                    .a();
            ad.a(adRequest);
        } else {
            Log.w(TAG, "load ad fail" + adUnitId);
        }
    }

    public static void loadAd(final String adUnitId) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().load(adUnitId);
            }
        });
    }

    /**
     * Works like load, but over interstitials; an unknown id likewise only logs.
     */
    private void loadInterstitial(String adUnitId) {
        Log.d(TAG, "load Interstitial " + adUnitId);
        i ad = getInterstitialAd(adUnitId);
        if (ad != null) {
            d_2 adRequest = new d_2.a_2()
                    .a();
            ad.a(adRequest);
        } else {
            Log.w(TAG, "load ad fail" + adUnitId);
        }
    }

    public static void loadInterstitialAd(final String adUnitId) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().loadInterstitial(adUnitId);
            }
        });
    }

    /**
     * Only logs before addRewardedAd has run. The stored id is what all later rewarded callbacks
     * report.
     */
    private void loadRewarded(String placementId) {
        Log.d(TAG, "load Rewarded " + placementId);
        mRewardedPlacementId = placementId;
        if (mRewardedVideoAd != null) {
            // The placement id is sent with the request here, because the rewarded object itself
            // holds no id.
            mRewardedVideoAd.a(placementId
                    , new d_2.a_2()
                            .a());
        } else {
            Log.w(TAG, "load ad fail" + placementId);
        }
    }

    public static void loadRewardedAd(final String placementId) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().loadRewarded(placementId);
            }
        });
    }

    /**
     * Returns right after removing, so the loop never continues after the list has shrunk. A null
     * result means no banner had that id.
     */
    private f_2 removeAd(String adUnitId) {
        f_2 ad;
        for(int i = 0; i < this.adList.size(); i++) {
            ad = this.adList.get(i);
            if (ad.getAdUnitId().equals(adUnitId)) {
                adList.remove(ad);
                return ad;
            }
        }
        return null;
    }

    /**
     * Same removal as removeAd, but over interstitials. Its only caller, addInterstitalAd, ignores
     * the returned object.
     */
    private i removeInterstitialAd(String adUnitId) {
        i ad;
        for(int i = 0; i < this.adInterstitialList.size(); i++) {
            ad = this.adInterstitialList.get(i);
            if (ad.a().equals(adUnitId)) {
                adInterstitialList.remove(ad);
                return ad;
            }
        }
        return null;
    }

    /**
     * The id must have been created with addInterstitalAd. For an unknown id, it only logs.
     */
    private void showInterstitial(String adUnitId) {
        i ad = getInterstitialAd(adUnitId);
        // Both the lookup and the b() check must pass. An interstitial that is found but fails b()
        // also only logs.
        if (ad != null && ad.b()) {
            ad.c();
        } else {
            Log.w(TAG, "InterstitialAd needs to call show after ad onAdLoaded");
        }
    }

    public static void showInterstitialAd(final String adUnitId) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showInterstitialAd----");
                getInstance().showInterstitial(adUnitId);
            }
        });
    }

    /**
     * The argument is not used; whichever rewarded object addRewardedAd created last is the one
     * shown.
     */
    private void showRewarded(String placementId) {
        if (mRewardedVideoAd != null && mRewardedVideoAd.a()) {
            mRewardedVideoAd.b();
        } else {
            Log.w(TAG, "RewardedAd needs to call show after ad onAdLoaded");
        }
    }

    public static void showRewardedAd(final String placementId) {
        ((Cocos2dxActivity)SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showRewardedAd----");
                getInstance().showRewarded(placementId);
            }
        });
    }

    /**
     * The reward object b is not read; the game only learns which stored placement id was
     * rewarded.
     */
    @Override
    public void onRewarded(b reward) {
        getInstance().handlerMessageToGame("onRewarded", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        getInstance().handlerMessageToGame("onRewardedVideoAdClosed", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code is dropped here, unlike the interstitial onError, which passes it on.
        getInstance().handlerMessageToGame("onError", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        getInstance().handlerMessageToGame("onRewardedVideoAdLeftApplication", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Rewarded loading reports the same onAdLoaded key as banners and interstitials, so the
        // game tells them apart by id.
        getInstance().handlerMessageToGame("onAdLoaded", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        getInstance().handlerMessageToGame("onRewardedVideoAdOpened", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoCompleted() {
        getInstance().handlerMessageToGame("onRewardedVideoCompleted", mRewardedPlacementId);
    }

    @Override
    public void onRewardedVideoStarted() {
        getInstance().handlerMessageToGame("onRewardedVideoStarted", mRewardedPlacementId);
    }

    /**
     * Events cross to the JavaScript side on the GL thread as one evaluated call. For key
     * onAdLoaded and value abc, the string is cc.AdmobAds._eventReceiver('onAdLoaded','abc').
     */
    private void handlerMessageToGame(final String key, final String value){
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.AdmobAds._eventReceiver('" + key + "','" + value + "')");
            }
        });
    }

    /**
     * The code is appended without quotes, so it arrives as a number. For example, onError, abc
     * and 3 give cc.AdmobAds._eventReceiver('onError','abc',3).
     */
    private void handlerMessageToGame(final String key, final String value, final int code){
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.AdmobAds._eventReceiver('" + key + "','" + value + "'," + code + ")");
            }
        });
    }

    /**
     * Runs once, from the first getInstance call, so whichever static entry point the game calls
     * first also triggers this setup.
     */
    AdmobHelper() {
        Context context = SDKWrapper.getInstance().getContext();
        j.a(context, APP_ID);

        // Both values go to the game as strings. height comes from e_2.g.a(context), and winHeight
        // is the screen height in pixels.
        String height = "" + e_2.g.a(context);
        String winHeight = "" + context.getResources().getDisplayMetrics().heightPixels;
        handlerMessageToGame("height", height);
        handlerMessageToGame("winHeight", winHeight);

        Log.d(TAG, "AdmobHelper height: " + height + winHeight);
    }

}
