/*
 * A ShareDialog titled share_special, filled through the inherited bind(balance) so that its
 * button claims that balance.
 */
package unnamed;

import android.app.Activity;

import com.jalvono.share.R;

public class SpecialRewardDialog extends ShareDialog {
    public SpecialRewardDialog(Activity activity) {
        super(activity, R.string.share_special);
    }
}
