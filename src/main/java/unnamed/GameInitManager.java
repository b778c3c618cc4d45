/*
 * Starts statistics, the NTP clock sync, region settings and Unity ads for a game activity, and
 * skips a repeated call with the same activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Starts, once for each game activity, what the game's calls rest on: statistics, server time, region, Unity ads. */
public class GameInitManager {
    private static final String TAG = "GameInitManager";
    private static final GameInitManager instance = new GameInitManager();
    private Activity started;

    public static GameInitManager getInstance() {
        return instance;
    }

    public synchronized void init(Activity activity) {
        // Returns at once for null or for the activity already started; a different activity
        // starts everything again.
        if (activity == null || activity == started) return;
        started = activity;
        Context context = activity.getApplicationContext();
        StatsManager.init(context);
        TimeSettings.getInstance().getNtpClock().sync();
        RegionSettings.init(context);
        // Unity ads are initialized on the activity's UI thread, and an init failure is only
        // logged.
        activity.runOnUiThread(() -> AdsInitializer.initialize(activity, AppConfig.getGameId(),
                (error, message) -> DebugLog.w(TAG, "Unity ads init: " + error + " " + message), false, false));
    }
}
