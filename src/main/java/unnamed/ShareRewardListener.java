package unnamed;

import java.util.Map;

/** What ShareManager reports to ShareRewardManager from the backend. */
public interface ShareRewardListener {
    void onTaskCompleted(ShareTaskInfo taskInfo);

    void onWithdrawResult(boolean success, int rewardType, String message);

    void onFissionStateChanged(boolean enabled);

    /** The unrewarded balances by reward type (2 invite, 3 special, 4 cash); types with none are absent. */
    void onRewardsLoaded(Map<Integer, RewardBalanceInfo> balances);
}
