package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native ad (the ad network is not rebuilt here). It loads
 * on the main thread when it has a placement id and fails without one; its creative is a title,
 * body, call to action and a 1200x628 media; registered views report clicks.
 */
public class NativeAd {
    public interface Listener {
        void onAdLoaded(NativeAd ad);

        void onError(NativeAd ad, String message);

        void onAdClicked(NativeAd ad);
    }

    private final String placementId;
    private Listener listener;
    private final List<View> registered = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void loadAd(Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.isEmpty()) listener.onError(this, "no fill: no placement id");
            else listener.onAdLoaded(this);
        });
    }

    public String getAdvertiserName() {
        return "Advertiser " + placementId;
    }

    public String getAdBodyText() {
        return "An ad for placement " + placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        unregisterView();
        if (mediaView != null) mediaView.setMedia(1200, 628);
        for (View v : clickableViews) {
            if (v == null) continue;
            v.setOnClickListener(c -> listener.onAdClicked(this));
            registered.add(v);
        }
    }

    public void unregisterView() {
        for (View v : registered) v.setOnClickListener(null);
        registered.clear();
    }
}
