/*
 * Mutable record of a session's settings, filled through setters and read back through a few
 * getters. style starts at -1, so getStyleId returns -1 until setStyle runs. getWidth reads the
 * activity's decor view on each call, so it returns 0 before the window is laid out and -1 when no
 * activity is set.
 */
package unnamed;

import android.app.Activity;

/** What a session was configured with. */
public class AdParams {
    private int style = -1;
    private String adId;
    private Activity activity;
    private int priority;
    private int position;
    private int limit;
    private int count;
    private AdCallback callback;
    private boolean paused;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public int getStyleId() {
        return style;
    }

    /** The width of the activity's window the ad shows over, -1 without one. */
    public int getWidth() {
        return activity == null ? -1 : activity.getWindow().getDecorView().getWidth();
    }

    public int getPriority() {
        return priority;
    }

    public void pause() {
        paused = true;
    }
}
