/*
 * A ShareDialog titled share_withdraw. Its bind formats the balance before and after, the minimum
 * from config and the reward type into one message, as in "Balance 0 -> 20, withdraw from 50 (type
 * 1)". config must not be null.
 */
package unnamed;

import android.app.Activity;

import com.jalvono.share.R;

public class WithdrawResultDialog extends ShareDialog {
    public WithdrawResultDialog(Activity activity) {
        super(activity, R.string.share_withdraw);
    }

    public void bind(WithdrawConfig config, int rewardType, double before, double after) {
        message = activity.getString(R.string.share_withdraw_msg, ShareRewardManager.formatMoney(before),
                ShareRewardManager.formatMoney(after), ShareRewardManager.formatMoney(config.getMinimumWithdrawBalance()), rewardType);
    }
}
