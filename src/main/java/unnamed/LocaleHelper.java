/*
 * Returns the JVM's current default locale.
 */
package unnamed;

import java.util.Locale;

public final class LocaleHelper {
    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
