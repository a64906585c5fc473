/*
 * Stand-in for the ad service's interstitial ad, which is not part of this project. Loading
 * succeeds, but an empty ad unit id fails with error code 1. Showing a loaded ad tells its listener
 * opened, then closed, and it must be loaded again.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    private String adUnitId;
    private b_2 adListener;
    private boolean loaded;

    public i(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String a() {
        return adUnitId;
    }

    public void a(b_2 adListener) {
        this.adListener = adListener;
    }

    public void a(d_2 request) {
        loaded = !adUnitId.isEmpty();
        if (loaded) {
            adListener.a();
        } else {
            adListener.a(1);
        }
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        if (loaded) {
            loaded = false;
            adListener.b();
            adListener.c();
        }
    }
}
