/*
 * Every shown interstitial here reports a click, and every shown rewarded video reports a click
 * and a reward, with no user action. The real IronSource SDK reports a click only when the user
 * taps and a reward only when the video is watched through.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for IronSource's mediation SDK (the ad network is not rebuilt here). It answers through
 * its listeners on the main thread: an app key given to init fills requests, no key fails them;
 * a shown ad opens, is clicked, (rewards) and closes.
 */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static String appKey = "";
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Keeps the key; a REWARDED_VIDEO unit starts loading a video, as the network does on init. */
    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key == null ? "" : key;
        for (AD_UNIT unit : units) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                post(() -> {
                    rewardedAvailable = !appKey.isEmpty();
                    if (rewardedListener != null) rewardedListener.onRewardedVideoAvailabilityChanged(rewardedAvailable);
                });
            }
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = !appKey.isEmpty();
            if (interstitialListener == null) return;
            if (interstitialReady) interstitialListener.onInterstitialAdReady();
            else interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("init failed: no app key"));
        });
    }

    public static void showInterstitial() {
        post(() -> {
            InterstitialListener l = interstitialListener;
            if (l == null) return;
            if (!interstitialReady) {
                l.onInterstitialAdShowFailed(new IronSourceError("no ads to show"));
                return;
            }
            interstitialReady = false;
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClicked();
            l.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void showRewardedVideo() {
        post(() -> {
            RewardedVideoListener l = rewardedListener;
            if (l == null) return;
            if (!rewardedAvailable) {
                l.onRewardedVideoAdShowFailed(new IronSourceError("no ads to show"));
                return;
            }
            rewardedAvailable = false;
            Placement placement = new Placement("DefaultRewardedVideo", "reward", 1);
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdClicked(placement);
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(placement);
            l.onRewardedVideoAdClosed();
        });
    }
}
