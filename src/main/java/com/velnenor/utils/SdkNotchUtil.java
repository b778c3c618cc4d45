/*
 * Reads the top inset of an activity's display cutout.
 */
package com.velnenor.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;

public final class SdkNotchUtil {
    /** The display cutout's top inset in pixels; 0 without one. */
    public static int getNotchScreen(Activity activity) {
        // Display.getCutout exists from API 29, so older devices give 0, as does a null activity.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return 0;
        DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
