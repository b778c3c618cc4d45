package unnamed;

public interface RewardListener2 {
    void onWithdrawResult(boolean success, int rewardType, String message);
}
