/*
 * Stand-in for the ad service's ad listener, which is not part of this project: a() loaded, a(int)
 * failed with an error code, b() opened, c() closed, d() left the app.
 */
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
