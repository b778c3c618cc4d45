package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Shows the share-and-reward dialogs one at a time, in the order queued, plus a loading spinner. */
public class DialogQueue {
    private static DialogQueue sInstance;

    private final Map<Class<?>, Runnable> waiting = new LinkedHashMap<>();
    private Class<?> showing;
    private Dialog loading;

    public static synchronized DialogQueue getInstance() {
        if (sInstance == null) {
            sInstance = new DialogQueue();
        }
        return sInstance;
    }

    /** Queues the shower of a dialog; false when a dialog of that class is already showing or waiting. */
    public synchronized boolean enqueue(Class<?> dialogType, Runnable shower) {
        if (dialogType == showing || waiting.containsKey(dialogType)) {
            return false;
        }
        waiting.put(dialogType, shower);
        showNext();
        return true;
    }

    /** Called when the showing dialog closes: the next one waiting shows. */
    synchronized void closed() {
        showing = null;
        showNext();
    }

    private void showNext() {
        Iterator<Map.Entry<Class<?>, Runnable>> next = waiting.entrySet().iterator();
        if (showing == null && next.hasNext()) {
            Map.Entry<Class<?>, Runnable> entry = next.next();
            next.remove();
            showing = entry.getKey();
            entry.getValue().run();
        }
    }

    public synchronized boolean isShowing() {
        return showing != null;
    }

    public void showLoading(Activity activity, long timeoutMs) {
        showLoadingWithTimeout(activity, timeoutMs, null);
    }

    /** Shows the spinner until hideLoading or the timeout; onTimeout runs when the timeout hides it. */
    public void showLoadingWithTimeout(Activity activity, long timeoutMs, Runnable onTimeout) {
        hideLoading();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        loading = dialog;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (loading == dialog) {
                hideLoading();
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public boolean isLoading() {
        return loading != null;
    }
}
