/*
 * Hands an Activity to a waiting caller: requestActivity parks the callback in one static slot and
 * launches MaActivity, whose onCreate takes the slot, clears it and passes itself on. A second
 * request before onCreate replaces the first; a launch that throws clears the slot and reports
 * onActivityUnavailable.
 */
package com.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** A plain activity for an ad network that needs one when the game has handed none. */
public class MaActivity extends Activity {
    public interface ActivityCallback {
        void onActivityReady(Activity activity);

        void onActivityUnavailable();
    }

    private static ActivityCallback pending;

    public static void requestActivity(Context context, ActivityCallback callback) {
        try {
            pending = callback;
            context.startActivity(new Intent(context, MaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            pending = null;
            callback.onActivityUnavailable();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCallback callback = pending;
        // Cleared before the call so a recreated activity does not hand itself over again.
        pending = null;
        if (callback != null) callback.onActivityReady(this);
    }
}
