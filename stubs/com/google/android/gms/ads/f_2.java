/*
 * Stand-in for the ad service's banner view, which is not part of this project. It shows a plain
 * grey bar of its size's height. Loading succeeds, but an empty ad unit id fails with error code 1.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class f_2 extends View {
    private e_2 adSize;
    private String adUnitId;
    private b_2 adListener;

    public f_2(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    public void a(d_2 request) {
        if (adUnitId.isEmpty()) {
            adListener.a(1);
        } else {
            adListener.a();
        }
    }

    /**
     * Destroys the banner; this stand-in holds nothing to release.
     */
    public void c() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), adSize.a(getContext()));
    }
}
