package com.tools.show.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvono.share.R;

/** The rating prompt: asks the player to rate the game and hands the answer to the callback. */
public class RatingDialog {
    public interface Callback {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

    private final Activity activity;

    public RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showPrompt(Callback callback) {
        new AlertDialog.Builder(activity).setTitle(R.string.rate_title)
                .setPositiveButton(R.string.rate_yes, (d, which) -> callback.onPositive())
                .setNegativeButton(R.string.rate_no, (d, which) -> callback.onNegative())
                .setNeutralButton(R.string.rate_later, (d, which) -> callback.onNeutral())
                .show();
    }
}
