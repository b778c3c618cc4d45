/*
 * Counts the ads shown on the current day in the ad_times preferences file, storing the count next
 * to the time it last changed.
 */
package unnamed;

import android.content.Context;

/** Ads shown today, kept in prefs. */
public class AdTimesCounter {
    private static final String TIMES = "ad_times";
    private static final String DAY = "ad_times_day";
    private final PrefsStore prefs;

    private AdTimesCounter(Context context) {
        prefs = PrefsFactory.get(context, TIMES);
    }

    public static AdTimesCounter getInstance(Context context) {
        return new AdTimesCounter(context);
    }

    public synchronized int getTimes() {
        // The count is only read back when TimeFormatter.isToday accepts the stored timestamp;
        // otherwise, including the default of 0, it reads as zero.
        return TimeFormatter.isToday(prefs.getLong(DAY, 0)) ? prefs.getInt(TIMES, 0) : 0;
    }

    public synchronized void add() {
        // Going through getTimes makes the first add of a new day store 1 rather than the old
        // day's count plus one.
        int times = getTimes() + 1;
        prefs.putLong(DAY, System.currentTimeMillis());
        prefs.putInt(TIMES, times);
    }
}
