/*
 * Stand-in for the ad service's entry point, which is not part of this project: a(Context, String)
 * initialises it, and a(Context) gives the app's one rewarded-ad object.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class j {
    private static c rewardedVideoAd;

    /**
     * This stand-in reaches no ad server, so there is nothing to set up.
     */
    public static void a(Context context, String appId) {
    }

    public static c a(Context context) {
        if (null == rewardedVideoAd) {
            rewardedVideoAd = new c();
        }
        return rewardedVideoAd;
    }
}
