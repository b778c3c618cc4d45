package unnamed;

import com.adcolony.sdk.AdColony;
import com.support.ads.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

/** An AdColony rewarded load: configures AdColony with the app id and the zone, then loads. */
public abstract class RewardedAdapter extends AdBase {
    protected final String zoneId = AppConfig.getZoneId();
    protected final String placement = StringDecoder.decode("");
    /** Set while its ad is showing. */
    protected final AtomicBoolean pendingShow = new AtomicBoolean(false);

    protected abstract void loadAd();

    @Override
    protected void postLoad() {
        AdColony.configure(AppConfig.getContext(), AppConfig.getAppId(), zoneId);
        loadAd();
    }

    @Override
    protected void onCleanup() {
        pendingShow.set(false);
    }

    /** The loaded ad is gone (expired). */
    protected void reportError(String message) {
        if (session != null) session.markDestroyed();
        notifyLoadFailed(message);
    }

    protected void reportShowError(String message) {
        pendingShow.set(false);
        notifyShowFailed(message);
    }
}
