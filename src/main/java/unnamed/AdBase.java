/*
 * Abstract base for one network's load. load() goes through runWhenKeyReady to the subclass's
 * postLoad, and the subclass reports back through the notify methods, which forward to the BaseAd
 * in loadCallback. notifyLoaded must come first: it gets the session from loadCallback.onLoaded,
 * and every later event passes that session, which is null until then. loadCallback must be set
 * before load, since every notify call dereferences it.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import java.util.concurrent.atomic.AtomicBoolean;

/** One load of one network's ad; a BaseAd makes a fresh one per load and hears its events. */
public abstract class AdBase {
    /**
     * Static, so one flag is shared by every adapter of every network.
     */
    protected static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);
    protected BaseAd loadCallback;
    /**
     * Bound once per adapter, so each session given it runs this adapter's onCleanup.
     */
    protected final Runnable cleanupCallback = this::onCleanup;
    protected AdSession session;
    Activity activity;
    private String sdkName;
    private ImpressionData impressionData;

    public Activity getActivity() {
        return activity;
    }

    protected void onSdkInit(Activity activity) {
        IronSource.init(activity, AppConfig.getAppKey(), IronSource.AD_UNIT.INTERSTITIAL);
    }

    protected void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    protected void setImpressionData(ImpressionData impressionData) {
        this.impressionData = impressionData;
    }

    public void load() {
        runWhenKeyReady(this::postLoad);
    }

    protected void runWhenKeyReady(Runnable runnable) {
        // By default runs at once on the calling thread.
        runnable.run();
    }

    /** Points the network's shared listener back at this adapter before its ad shows. */
    public void bindListener() {
    }

    protected abstract void postLoad();

    protected abstract void onCleanup();

    protected void notifyLoaded(AdInstance instance) {
        session = loadCallback.onLoaded(this, instance);
        loadCallback.onAdLoaded(session);
    }

    protected void notifyLoadFailed(String message) {
        // Failures carry code -1, so the game sees "-1: " before the message.
        loadCallback.onAdFail(new AdError(-1, message));
    }

    protected void notifyOpened() {
        loadCallback.onAdShowed(session);
    }

    protected void notifyClicked() {
        loadCallback.onAdClicked(session);
    }

    protected void notifyClosed() {
        loadCallback.onAdClosed(session);
    }

    protected void notifyShowFailed(String message) {
        loadCallback.onAdError(session, new AdError(-1, message));
    }

    protected void notifyRewarded(AdReward reward) {
        loadCallback.onRewarded(session, reward);
    }
}
