/*
 * Adapts the SDK's session-based AdCallback to the game's ISdkAdCallback. Each event is forwarded
 * with the type fixed at create, and sessions and reward details are dropped. Errors reach the
 * game as text from String.valueOf, which is AdError's "code: message" form, or "null".
 */
package com.velnenor.impl;

import com.velnenor.interf.ISdkAdCallback;

import unnamed.AdCallback;
import unnamed.AdError;
import unnamed.AdReward;
import unnamed.AdSession;

/** Forwards an ad type's events to the game's callback. */
public class AdListenerImpl implements AdCallback {
    private final ISdkAdCallback callback;
    private final int type;

    private AdListenerImpl(ISdkAdCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    public static AdListenerImpl create(ISdkAdCallback callback, int type) {
        return new AdListenerImpl(callback, type);
    }

    @Override
    public void onAdLoaded(AdSession session) {
        callback.onAdLoaded(type);
    }

    @Override
    public void onAdFail(AdError error) {
        // A load failure such as AdError(-1, "no fill") reaches the game as "-1: no fill".
        callback.onAdLoadFailed(type, String.valueOf(error));
    }

    @Override
    public void onAdShowed(AdSession session) {
        callback.onAdShowed(type);
    }

    @Override
    public void onAdClicked(AdSession session) {
        callback.onAdClicked(type);
    }

    @Override
    public void onAdClosed(AdSession session) {
        callback.onAdClosed(type);
    }

    @Override
    public void onAdError(AdSession session, AdError error) {
        // An error while the ad is on screen is reported to the game as a show failure, not a load
        // failure.
        callback.onAdShowFailed(type, String.valueOf(error));
    }

    @Override
    public void onRewarded(AdSession session, AdReward reward) {
        callback.onAdRewarded(type);
    }
}
