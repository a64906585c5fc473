/*
 * Stand-in for the ad service's banner sizes, which are not part of this project: each is a height
 * in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class e_2 {
    public static final e_2 a = new e_2(50);
    public static final e_2 b = new e_2(100);
    public static final e_2 c = new e_2(250);
    public static final e_2 g = new e_2(90);

    private final int heightDp;

    private e_2(int heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * The height in pixels on this context's screen.
     */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
