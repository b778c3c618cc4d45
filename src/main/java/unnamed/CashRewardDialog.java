/*
 * A ShareDialog built with the share_cash string resource.
 */
package unnamed;

import android.app.Activity;

import com.jalvono.share.R;

public class CashRewardDialog extends ShareDialog {
    public CashRewardDialog(Activity activity) {
        super(activity, R.string.share_cash);
    }
}
