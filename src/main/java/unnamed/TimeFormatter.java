/*
 * Static date helpers that work in the device's default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // The same year and the same day of the year make the same calendar day: 23:59 and 00:01
        // the next morning differ in DAY_OF_YEAR, so the result is false.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String format(Date date) {
        // A new formatter on each call means no SimpleDateFormat is shared between threads, and
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
