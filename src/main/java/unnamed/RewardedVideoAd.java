/*
 * Loads an IronSource rewarded video after postLoad and forwards the SDK's rewarded-video events
 * to AdBase notifications. The load is posted to the main thread, gets an Activity, runs SDK init
 * the first time, then binds the shared static callback to this instance. If a video is already
 * available, the presenter is built at once. Otherwise IronSource.init is called for the
 * rewarded-video unit, and a later availability change to true builds it. Rewards, clicks, opens,
 * closes and show failures are passed on to the current owner.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.support.ads.StringDecoder;
import com.widget.activity.MaActivity;

public class RewardedVideoAd extends AdBase {

  /**
   * Every instance registers this same static callback, and it forwards events only to the
   * instance last passed to setOwner.
   */
  private static RewardedCallback listener = new RewardedCallback();

  /**
   * Once set, later requestAd calls return early, whether they come from the availability check or
   * from an availability event.
   */
  boolean loadStarted = false;

  private void requestAd() {
    if (loadStarted) {
      return;
    }
    loadStarted = true;
    RewardedController controller = new RewardedController(loadCallback);
    AdInstance<RewardedController> presenter = new RewardedPresenter(controller);
    presenter.setLoadCallback(loadCallback);
    presenter.setCleanupCallback(cleanupCallback);
    notifyLoaded(presenter);
  }
  private void handleError(String msg) {
    notifyLoadFailed(msg);
  }
  /**
   * Detaches whichever instance currently owns the callback and clears impression data, so later
   * events are logged but reach no instance.
   */
  public void release() {
    setImpressionData(null);
    if (listener != null) {
      listener.setOwner(null);
    }
  }

  @Override
  protected void postLoad() {
    new Handler(Looper.getMainLooper()).post(()->{
      loadWithActivity();
    });
  }

  @Override
  protected void onCleanup() {
  }

  private void loadWithActivity() {
    // Local variable shadowing the static callback, and it handles the Activity result only.
    MaActivity.ActivityCallback listener = new MaActivity.ActivityCallback() {
      @Override
      public void onActivityReady(Activity activity) {

        // 只在第一次拿到 Activity 时初始化 SDK
        if (sdkInitialized.compareAndSet(false, true)) {
          onSdkInit(activity);
          setSdkName(StringDecoder.decode(""));
        }

        loadRewardedVideo(activity);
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

  private void loadRewardedVideo(Activity activity) {
    // The owner is set before the listener is registered, so availability events after this point
    // reach this instance.
    listener.setOwner(this);
    IronSource.setRewardedVideoListener(listener);
    if (IronSource.isRewardedVideoAvailable()) {
      DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
      requestAd();
    }else {
      // With no video yet, init is called with the app key for the rewarded-video unit only, and
      // if onRewardedVideoAvailabilityChanged later reports true it calls requestAd.
      IronSource.init(activity, AppConfig.getAppKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
    }
  }

  @Override
  public void bindListener() {
    if (listener != null) {
      listener.setOwner(this);
    }
  }


  @Override
  protected void runWhenKeyReady(Runnable runnable) {
    if (TextUtils.isEmpty(AppConfig.getAppKey())) {
      handleError(StringDecoder.decode(""));
      return;
    }
    runnable.run();
  }



  private static class RewardedCallback implements RewardedVideoListener {
    RewardedVideoAd owner;

    public void setOwner(RewardedVideoAd owner) {
      this.owner = owner;
    }

    @Override
    public void onRewardedVideoAdOpened() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      if (owner == null) {
        return;
      }
      owner.notifyOpened();
    }
    @Override
    public void onRewardedVideoAdClosed() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
      if (owner == null) {
        return;
      }
      owner.notifyClosed();
      owner.release();
    }
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode("") + available);
      if (owner == null) {
        return;
      }
      // A change to unavailable is logged only, and it does not withdraw a presenter already
      // reported loaded.
      if (available) {
        owner.requestAd();
      }
    }
    @Override
    public void onRewardedVideoAdStarted() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
    }
    @Override
    public void onRewardedVideoAdEnded() {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode(""));
    }
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode("") + placement);
      if (owner == null) {
        return;
      }
      // The reward sent is a new default AdReward, and the placement is only written to the log.
      owner.notifyRewarded(new AdReward());
    }
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode("") + error.getErrorMessage());
      if (owner == null) {
        return;
      }
      owner.notifyShowFailed(error.getErrorMessage());
      // A show failure is reported as a failure and a close, in that order, and then the owner is
      // detached.
      owner.notifyClosed();
      owner.release();
    }
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
      DebugLog.debug(StringDecoder.decode(""),
          StringDecoder.decode("") + placement);
      if (owner == null) {
        return;
      }
      owner.notifyClicked();
    }
  }
}
