/*
 * Marks loading ready once a background fetch of the backend config succeeds; a failed fetch
 * leaves it not ready until start is called again.
 */
package unnamed;

import android.app.Activity;

/** Loading is ready once the backend config is fetched. */
public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();
    private volatile boolean ready;

    public static LoadingManager getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        TaskRunner.post(() -> {
            if (ConfigSwitch.fetch()) ready = true;
        });
    }

    public boolean isReady() {
        return ready;
    }
}
