/*
 * Stand-in for the ad service's ad request, which is not part of this project. It carries nothing;
 * it is built by new d_2.a_2().a().
 */
package com.google.android.gms.ads;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
