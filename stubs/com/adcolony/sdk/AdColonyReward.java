package com.adcolony.sdk;

/** Stand-in for AdColony's reward (the network is not rebuilt here). */
public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
