package com.widget.views;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.AdSession;

/** A view showing a rewarded ad's session. */
public class RewardedAdView extends FrameLayout {
    public AdSession session;

    public RewardedAdView(Context context) {
        super(context);
    }
}
