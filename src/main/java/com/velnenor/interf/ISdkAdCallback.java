package com.velnenor.interf;

/** The game's ad callback; type is the ad type the listener was added for. */
public interface ISdkAdCallback {
    void onAdLoaded(int type);

    void onAdLoadFailed(int type, String error);

    void onAdShowed(int type);

    void onAdClicked(int type);

    void onAdClosed(int type);

    void onAdShowFailed(int type, String error);

    void onAdRewarded(int type);
}
