package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the AdColony SDK (the ad network is not rebuilt here). It answers through its
 * listeners on the main thread: a zone configured with an app id fills, any other fails.
 */
public class AdColony {
    private static String appId = "";
    private static List<String> zones = Arrays.asList();
    private static AdColonyRewardListener rewardListener;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean configure(Context context, String id, String... zoneIds) {
        appId = id == null ? "" : id;
        zones = Arrays.asList(zoneIds);
        return !appId.isEmpty();
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        return true;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static void removeRewardListener() {
        rewardListener = null;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        post(() -> {
            if (!appId.isEmpty() && zoneId != null && !zoneId.isEmpty() && zones.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}
