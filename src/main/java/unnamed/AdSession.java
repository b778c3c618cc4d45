/*
 * Ties one ad instance to its container and tracks its lifetime. startAd records the slot,
 * position and instance, computes an expiry time from the instance's lifeTime and resets the
 * stopwatch. isActive then requires that the session is not destroyed, the clock is before expiry
 * and the instance reports itself valid. release resets the container and stamps the stopwatch
 * stop mark, and destroy runs clear, release, the instance's destroy and markDestroyed in that
 * order. Methods that need the instance return 0, false, true or an empty string, or do nothing,
 * when none has been started.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.common.enum2.Style;
import com.support.ads.StringCodec;

public class AdSession {

    private AdContainer container;
    private Stopwatch timer = new Stopwatch();
    private AdSlot slot;
    private boolean visible;
    private int position;
    private long startTime;
    private long expireTime;
    private AdInstance adInstance;
    private boolean destroyed;

    /**
     * Wall-clock millisecond marks. reset sets startTime, markPause and markStop stamp their mark
     * and return the time since reset, and the three lap readers measure from the stop mark once
     * one is set, else from the pause mark. Example: reset at 1000 and markStop at 4000 returns
     * 3000; a lap read at 4500 then returns 500.
     */
    public class Stopwatch {
        long lastTick;
        long startTime;
        long stopTime;
        long pauseTime;
        long lastLapTime;
        long lastLapMark;

        /**
         * Before any markPause or markStop both marks are 0, so this returns the raw current time
         * in milliseconds.
         */
        long getElapsed() {
            long tick = System.currentTimeMillis();
            lastTick = tick;
            if (stopTime > 0) {
                return tick - stopTime;
            }
            return tick - pauseTime;
        }

        long markPause() {
            pauseTime = System.currentTimeMillis();
            return pauseTime - startTime;
        }

        long markStop() {
            stopTime = System.currentTimeMillis();
            return stopTime - startTime;
        }

        void reset() {
            startTime = System.currentTimeMillis();
        }

        /**
         * Same measurement as getElapsed; only the field that records the read time differs.
         */
        long getLapFromStop() {
            long tick = System.currentTimeMillis();
            lastLapTime = tick;
            if (stopTime > 0) {
                return tick - stopTime;
            }
            return tick - pauseTime;
        }

        long getLapFromPause() {
            long tick = System.currentTimeMillis();
            lastLapMark = tick;
            if (stopTime > 0) {
                return tick - stopTime;
            }
            return tick - pauseTime;
        }

    }

    public AdSession(AdContainer container) {
        this.container = container;
    }

    public void pauseAd() {
        if (container != null && container.getAdParams() != null) {
            container.getAdParams().pause();
        }
    }

    /**
     * The value comes from getLapFromPause, so it counts from the stop or pause mark, not from
     * startAd.
     */
    public long getPlayTime() {
        if (adInstance == null) {
            return 0;
        }
        return timer.getLapFromPause();
    }

    public int getAdStyleId() {
        AdParams adParams = getAdParams();
        return adParams != null ? adParams.getStyleId() : -1;
    }

    public AdParams getAdParams() {
        // Unlike pauseAd, there is no null check, so container must be non-null here.
        return container.getAdParams();
    }

    /**
     * The clock choice must match the one startAd made when computing expireTime, because both
     * read the same TimeSettings flag.
     */
    public boolean isActive() {
        if (adInstance == null) {
            return false;
        }
        boolean activated = !destroyed;
        if (activated) {
            long now = SystemClock.elapsedRealtime();
            if (TimeSettings.getInstance().useWallClock()) {
                now = System.currentTimeMillis();
            }
            // The comparison is strict: at exactly expireTime the session already counts as
            // inactive.
            activated = now < expireTime;
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + now + StringCodec.decode("") + adInstance.lifeTime + StringCodec.decode("") + expireTime + StringCodec.decode("") + activated);
        }
        if (activated) {
            activated = adInstance.isValid();
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + activated);
        }
        return activated;
    }

    /**
     * adInstance must be non-null, since setSession is called on it directly. Example: startTime
     * 10000 and a toMillis result of 30000 give expireTime 40000.
     */
    public void startAd(AdSlot slot, AdInstance adInstance, int position) {
        this.slot = slot;
        this.position = position;
        this.adInstance = adInstance;
        // The back-link lets the instance reach this session.
        adInstance.setSession(this);
        startTime = SystemClock.elapsedRealtime();
        if (TimeSettings.getInstance().useWallClock()) {
            startTime = System.currentTimeMillis();
        }

        expireTime = startTime + DelayCalculator.toMillis(adInstance.lifeTime);
        // The log is built inside try so a date-formatting failure cannot skip startTimer below.
        try {
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + adInstance.lifeTime + StringCodec.decode("")
                    + (TimeSettings.getInstance().useWallClock()
                    ? TimeFormatter.format(TimeFormatter.toDate(expireTime))
                    : expireTime));
        } catch (Exception e) {
            DebugLog.log(StringCodec.decode(""), e.getMessage());
        }
        startTimer();
    }

    public AdSlot getSlot() {
        return slot;
    }

    public boolean isVisible() {
        return visible;
    }

    public AdContainer getContainer() {
        return container;
    }

    public Style getStyle() {
        if (slot == null) {
            return Style.unknown;
        }
        return slot.getStyle();
    }

    public int getPosition() {
        return position;
    }

    public int getAdWidth() {
        AdParams adParams = getAdParams();
        return adParams != null ? adParams.getWidth() : -1;
    }

    /**
     * destroyed is set before the instance closes, so isActive turns false at once. Unlike
     * destroy, close neither clears the container nor stamps the stop mark.
     */
    public void close() {
        if (adInstance == null) {
            return;
        }
        destroyed = true;
        DebugLog.log(StringCodec.decode("") + getStyle());
        adInstance.close();
    }

    public AdInstance getAdInstance() {
        return adInstance;
    }

    public boolean isAdFinished() {
        if (adInstance == null) {
            return true;
        }
        return adInstance.isFinished();
    }

    public long getTimeLeft() {
        if (adInstance == null) {
            return 0;
        }
        // The result is the stopwatch lap since the stop mark (or the pause mark before any stop);
        // expireTime is not consulted.
        return timer.getLapFromStop();
    }

    public String getAdId() {
        return adInstance == null ? "" : adInstance.getAdId();
    }

    public void startTimer() {
        timer.reset();
    }

    public void markDestroyed() {
        destroyed = true;
    }

    public int getAdPriority() {
        AdParams adParams = getAdParams();
        return adParams != null ? adParams.getPriority() : -1;
    }

    public long getTimeSinceStart() {
        if (adInstance == null) {
            return 0;
        }
        // markPause both returns the time since reset and moves the pause mark that later lap
        // reads measure from.
        return timer.markPause();
    }

    /**
     * Returns false without an instance. Otherwise the container is cleared, then release resets
     * it and stamps the stop mark before the instance is destroyed and the flag set.
     */
    public boolean destroy() {
        if (adInstance == null) {
            return false;
        }
        DebugLog.log(StringCodec.decode("") + getStyle());
        container.clear();
        release();
        adInstance.destroy();
        markDestroyed();
        return true;
    }

    public long getIdleTime() {
        if (adInstance == null) {
            return 0;
        }
        // Measured from the stop mark that release sets, or from the pause mark if release has not
        // run.
        return timer.getElapsed();
    }

    public void showIn(ViewGroup parent, int showLimit) {
        if (adInstance == null) {
            return;
        }
        adInstance.show(parent, showLimit);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void release() {
        container.reset();
        timer.markStop();
    }


    /**
     * Copies every argument onto the container's params. Unlike getAdStyleId, there is no null
     * check, so getAdParams must return an object here.
     */
    public void configure(Activity activity, int style, String adId, int priority, int position, int limit, int count, AdCallback callback) {
        AdParams adParams = getAdParams();
        adParams.setStyle(style);
        adParams.setAdId(adId);
        adParams.setActivity(activity);
        adParams.setPriority(priority);
        adParams.setPosition(position);
        adParams.setLimit(limit);
        adParams.setCount(count);
        adParams.setCallback(callback);
    }
}
