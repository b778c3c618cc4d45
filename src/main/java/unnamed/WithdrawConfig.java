package unnamed;

/** The backend's withdrawal settings: the minimum to withdraw and the total rewarded so far. */
public class WithdrawConfig {
    private final double minimumWithdrawBalance;
    private final double rewardedBalance;

    public WithdrawConfig(double minimumWithdrawBalance, double rewardedBalance) {
        this.minimumWithdrawBalance = minimumWithdrawBalance;
        this.rewardedBalance = rewardedBalance;
    }

    public double getMinimumWithdrawBalance() {
        return minimumWithdrawBalance;
    }

    public double getRewardedBalance() {
        return rewardedBalance;
    }
}
