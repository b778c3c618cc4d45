/*
 * Builds and shows an AlertDialog from a title resource, a message and an optional reward, running
 * the open and close actions around it. Subclasses fill message themselves, while bind(balance)
 * sets both message and reward, which turns the single button into a claim that submits that
 * balance to ShareRewardManager. Closing any of these dialogs calls DialogQueue.closed(), so the
 * queue can move on to its next dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvono.share.R;

/** The plain form of the share-and-reward dialogs: a title, the bound values and one button. */
public class ShareDialog {
    protected final Activity activity;
    private final int title;
    protected String message = "";
    private RewardBalanceInfo reward;
    private Runnable onOpen;
    private Runnable onClose;

    protected ShareDialog(Activity activity, int title) {
        this.activity = activity;
        this.title = title;
    }

    /** A reward dialog: its button claims the balance. */
    public void bind(RewardBalanceInfo balance) {
        reward = balance;
        // The amount goes through ShareRewardManager.formatMoney, so a balance of 60.0 reads as
        // "60" in the tests' "Cash reward: 60 is waiting for you".
        message = activity.getString(R.string.share_reward_msg, ShareRewardManager.formatMoney(balance.getUnrewardBalance()));
    }

    public void setOnOpenAction(Runnable action) {
        onOpen = action;
    }

    public void setOnCloseAction(Runnable action) {
        onClose = action;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(reward == null ? android.R.string.ok : R.string.share_claim, (d, which) -> {
                    if (reward != null) {
                        ShareRewardManager.getInstance().submitReward(reward);
                    }
                }).create();
        dialog.setOnShowListener(d -> {
            if (onOpen != null) {
                onOpen.run();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (onClose != null) {
                onClose.run();
            }
            // Runs on every dismissal, whatever closed the dialog; without it the queue would
            // never show the dialog waiting behind this one.
            DialogQueue.getInstance().closed();
        });
        dialog.show();
    }
}
