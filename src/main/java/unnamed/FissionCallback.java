/*
 * Callbacks the host implements for switch changes, game pause and resume, and share reward
 * amounts.
 */
package unnamed;

public interface FissionCallback {
    void onFissionSwitchStateChange(boolean fissionEnabled, boolean withdrawEnabled, int type, double minimumWithdraw);

    void showGamePause();

    void showGameResume();

    void showShareReward(int type, double amount);
}
