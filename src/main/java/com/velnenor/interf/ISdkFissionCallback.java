/*
 * Game callbacks for the switch and withdraw flags with a minimum, and for a reward amount.
 */
package com.velnenor.interf;

/** The game's share-and-reward listener. */
public interface ISdkFissionCallback {
    void onFissionSwitchStateChange(boolean fissionEnabled, boolean withdrawEnabled, int type, double minimumWithdraw);

    void showShareReward(int type, double amount);
}
