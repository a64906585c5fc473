/*
 * Stand-in for the ad service's rewarded-ad listener, which is not part of this project.
 */
package com.google.android.gms.ads.reward;

public interface d {
    void onRewarded(b reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
