package com.adcolony.sdk;

/** Stand-in for a loaded AdColony ad (the network is not rebuilt here): shows once. */
public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    /** Opens, rewards the view and closes; false if it was shown already. */
    public boolean show() {
        if (shown) return false;
        shown = true;
        AdColony.post(() -> {
            listener.onOpened(this);
            AdColonyRewardListener rewards = AdColony.getRewardListener();
            if (rewards != null) rewards.onReward(new AdColonyReward(zoneId));
            listener.onClosed(this);
        });
        return true;
    }
}
