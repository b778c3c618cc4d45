/*
 * A ShareDialog titled share_result whose message, set by setAmounts, holds the two amounts passed
 * in; no reward is bound, so its button only closes it.
 */
package unnamed;

import android.app.Activity;

import com.jalvono.share.R;

public class ShareResultDialog extends ShareDialog {
    public ShareResultDialog(Activity activity) {
        super(activity, R.string.share_result);
    }

    public void setAmounts(String minimumWithdraw, String inviteBonus) {
        message = activity.getString(R.string.share_result_msg, minimumWithdraw, inviteBonus);
    }
}
