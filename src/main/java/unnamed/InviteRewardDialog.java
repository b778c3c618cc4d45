/*
 * A ShareDialog built with the share_invite string resource.
 */
package unnamed;

import android.app.Activity;

import com.jalvono.share.R;

public class InviteRewardDialog extends ShareDialog {
    public InviteRewardDialog(Activity activity) {
        super(activity, R.string.share_invite);
    }
}
