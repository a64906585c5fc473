/*
 * Stand-in for the ad service's rewarded-ad object, which is not part of this project. Loading
 * succeeds, but an empty ad unit id fails with error code 1. Showing a loaded ad tells its listener
 * opened, started, completed, rewarded, closed, and it must be loaded again.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.d_2;

public class c {
    private d listener;
    private boolean loaded;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 request) {
        loaded = !adUnitId.isEmpty();
        if (loaded) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(1);
        }
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new b());
            listener.onRewardedVideoAdClosed();
        }
    }
}
