/*
 * Callback for the outcome of a withdrawal: the success flag, the reward type and a message.
 */
package unnamed;

public interface WithdrawResultListener {
    void onWithdrawResult(boolean success, int rewardType, String message);
}
