/*
 * Stand-in for the ad service's reward, which is not part of this project. The project reads
 * nothing from it.
 */
package com.google.android.gms.ads.reward;

public class b {
}
