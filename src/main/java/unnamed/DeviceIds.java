/*
 * Supplies the system's Android ID and, as a backup, a random UUID that is created once and kept
 * in the device_ids preferences.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIds {
    public static String getPrimaryId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random id, made once and kept in the app's preferences. */
    public static String getFallbackId(Context context) {
        PrefsStore prefs = PrefsFactory.get(context, "device_ids");
        String id = prefs.getString("fallback_id", "");
        // An empty value, which is also the default when nothing is stored, triggers creation;
        // later calls return the stored id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.putString("fallback_id", id);
        }
        return id;
    }
}
