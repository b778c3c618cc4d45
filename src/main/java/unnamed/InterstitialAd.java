/*
 * Loads an IronSource interstitial after postLoad and turns the SDK's listener events into AdBase
 * notifications. The load is posted to the main thread and gets an Activity from getActivity or
 * from MaActivity. It runs SDK init the first time, then binds the shared static callback to this
 * instance and starts IronSource.loadInterstitial. A ready event builds the presenter and reports
 * it loaded. A close or a show failure reports the close and detaches the owner through release.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.support.ads.StringDecoder;
import com.widget.activity.MaActivity;

public class InterstitialAd extends AdBase {
  /**
   * Every instance registers this same static object with IronSource, and it forwards events only
   * to the instance last passed to setOwner.
   */
  private static InterstitialCallback listener = new InterstitialCallback();

  /**
   * Once set, later ready events return early, so one instance reports at most one load.
   */
  boolean loadStarted = false;
  private void requestAd() {
    if (loadStarted) {
      return;
    }
    loadStarted = true;
    InterstitialController controller = new InterstitialController(loadCallback);
    AdInstance<InterstitialController> presenter = new InterstitialPresenter(controller);
    presenter.setLoadCallback(loadCallback);
    presenter.setCleanupCallback(cleanupCallback);
    notifyLoaded(presenter);
  }

  private void handleError(String msg) {
    notifyLoadFailed(msg);
  }

  /**
   * Detaches whichever instance owns the shared callback, so later SDK events are only logged
   * until some instance binds again.
   */
  public void release() {
    setImpressionData(null);
    if (listener != null) {
      listener.setOwner(null);
    }
  }


  @Override
  protected void postLoad() {
    // Posting to the main looper keeps the Activity lookup and the IronSource calls on the UI
    // thread.
    new Handler(Looper.getMainLooper()).post(()->{
      loadWithActivity();
    });
  }

  private void loadWithActivity() {
    // This local listener shadows the static field and receives an Activity, not ad events.
    MaActivity.ActivityCallback listener = new MaActivity.ActivityCallback() {
      @Override
      public void onActivityReady(Activity activity) {

        // 只在第一次拿到 Activity 时初始化 SDK
        if (sdkInitialized.compareAndSet(false, true)) {
          onSdkInit(activity);
          setSdkName(StringDecoder.decode(""));

        }

        loadInterstitial(activity);
      }

      @Override
      public void onActivityUnavailable() {
        notifyLoadFailed(StringDecoder.decode(""));
      }
    };
    Activity activity = getActivity();
    if (activity == null) {
      MaActivity.requestActivity(AppConfig.getContext(), listener);
    } else {
      listener.onActivityReady(activity);
    }
  }

  private void loadInterstitial(Activity activity) {
    // Ownership is set before registering and loading, so the ready or failure event for this load
    // reaches this instance.
    listener.setOwner(this);
    IronSource.setInterstitialListener(listener);
    IronSource.loadInterstitial();
  }

  @Override
  protected void onCleanup() {
  }
  @Override
  public void bindListener() {
    if (listener != null) {
      listener.setOwner(this);
    }
  }

  @Override
  protected void runWhenKeyReady(Runnable runnable) {
    // A null or empty app key fails the load and skips the runnable, which otherwise runs at once
    // on the caller's thread.
    if (TextUtils.isEmpty(AppConfig.getAppKey())) {
      handleError(StringDecoder.decode(""));
      return;
    }
    runnable.run();
  }

  private static class InterstitialCallback implements InterstitialListener {
    InterstitialAd owner;

    public void setOwner(InterstitialAd owner) {
      this.owner = owner;
    }

    @Override
    public void onInterstitialAdReady() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      // With no owner, as after release, each event stops after logging.
      if (owner == null) {
        return;
      }
      owner.requestAd();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode("") + error.getErrorMessage());
      if (owner == null) {
        return;
      }
      owner.handleError(error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      if (owner == null) {
        return;
      }
      owner.notifyOpened();
    }

    @Override
    public void onInterstitialAdClosed() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      if (owner == null) {
        return;
      }
      owner.notifyClosed();
      owner.release();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      if (owner == null) {
        return;
      }
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode("") + error.getErrorMessage());
      if (owner == null) {
        return;
      }
      // A failed show is reported as a show failure, then as a close, before the owner is
      // detached.
      owner.notifyShowFailed(error.getErrorMessage());
      owner.notifyClosed();
      owner.release();
    }

    @Override
    public void onInterstitialAdClicked() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      if (owner == null) {
        return;
      }
      owner.notifyClicked();
    }
  }
}
