/*
 * Wraps one network's ad object. show() marks it used at once and posts onShow to the main looper,
 * so isValid turns false before the ad appears. destroy() nulls the object and runs the cleanup
 * callback; a second destroy finds null and does nothing, and a show posted earlier then skips
 * onShow.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A loaded ad of one network. It shows once, on the main thread through its handler. */
public class AdInstance<T> {
    public T instance;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Seconds the ad stays loaded. */
    public long lifeTime = 3600;
    protected AdCallback loadCallback;
    protected Runnable cleanupCallback;
    protected AdSession session;
    private boolean shown;

    public AdInstance(T instance) {
        this.instance = instance;
    }

    public void setLoadCallback(AdCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setCleanupCallback(Runnable cleanupCallback) {
        this.cleanupCallback = cleanupCallback;
    }

    public void setSession(AdSession session) {
        this.session = session;
    }

    public boolean isValid() {
        return instance != null && !shown;
    }

    public boolean isFinished() {
        return shown;
    }

    public String getAdId() {
        // The default id is this wrapper's identity hash in hex, e.g. "1b6d3586".
        return Integer.toHexString(System.identityHashCode(this));
    }

    public void show(ViewGroup parent, int limit) {
        shown = true;
        handler.post(() -> {
            // Checked again on the main thread because destroy may run between the post and this
            // task.
            if (instance != null) onShow(parent, limit);
        });
    }

    /** The networks' controllers show when run. */
    protected void onShow(ViewGroup parent, int limit) {
        ((Runnable) instance).run();
    }

    /**
     * Only marks the ad used; the wrapped object stays until destroy.
     */
    public void close() {
        shown = true;
    }

    public void destroy() {
        if (instance != null) onDestroy();
    }

    public void onDestroy() {
        instance = null;
        if (cleanupCallback != null) cleanupCallback.run();
    }

    public void onResume() {
    }
}
