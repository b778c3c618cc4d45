package com.adcolony.sdk;

/** Stand-in for AdColony's reward listener (the network is not rebuilt here). */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
