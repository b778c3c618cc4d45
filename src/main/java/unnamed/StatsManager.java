/*
 * Singleton that hands out EventBuilders for statistics events, each tagged with the code of the
 * factory method used.
 */
package unnamed;

import android.content.Context;

/** Statistics events, sent to the backend. */
public class StatsManager {
    private static StatsManager instance;

    public static StatsManager getInstance() {
        return instance;
    }

    /**
     * getInstance returns null until this runs with a non-null context; later calls keep the first
     * instance.
     */
    public static synchronized StatsManager init(Context context) {
        if (instance == null && context != null) instance = new StatsManager();
        return instance;
    }

    public EventBuilder createEvent512(String name) {
        return new EventBuilder(512, name);
    }

    public EventBuilder createEvent513(String name) {
        return new EventBuilder(513, name);
    }
}
