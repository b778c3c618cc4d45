/*
 * Immutable pair of a reward type and its balance not yet rewarded, with a readable toString for
 * logs.
 */
package unnamed;

/** The unrewarded balance of one reward type (2 invite, 3 special, 4 cash). */
public class RewardBalanceInfo {
    private final int type;
    /**
     * Held as a double, so an amount such as 0.1 is stored approximately.
     */
    private final double unrewardBalance;

    public RewardBalanceInfo(int type, double unrewardBalance) {
        this.type = type;
        this.unrewardBalance = unrewardBalance;
    }

    public int getType() {
        return type;
    }

    public double getUnrewardBalance() {
        return unrewardBalance;
    }

    @Override
    public String toString() {
        return "RewardBalanceInfo{type=" + type + ", unrewardBalance=" + unrewardBalance + "}";
    }
}
