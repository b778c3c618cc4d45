/*
 * Opens a private SharedPreferences file by name and wraps it in a PrefsStore; getDefault uses the
 * package name plus _preferences as the name.
 */
package unnamed;

import android.content.Context;

public final class PrefsFactory {
    public static PrefsStore get(Context context, String name) {
        return new PrefsStore(name, context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static PrefsStore getDefault(Context context) {
        return get(context, context.getPackageName() + "_preferences");
    }
}
