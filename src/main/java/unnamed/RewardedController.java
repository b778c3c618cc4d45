package unnamed;

import com.ironsource.mediationsdk.IronSource;

/** Shows IronSource's available rewarded video until released. */
public class RewardedController implements Runnable {
    private AdCallback callback;

    public RewardedController(AdCallback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
    }

    /** IronSource keeps its own video across pauses: nothing to restore. */
    public void resume() {
    }

    @Override
    public void run() {
        if (callback != null) IronSource.showRewardedVideo();
    }
}
