/*
 * Wraps a loaded AdColony interstitial for one RewardedAdapter. setOwner must run before show,
 * because onShow sets the owner's pendingShow and reports a refused show through the owner;
 * setOwner also gives the session the owner's cleanup. getAdId returns the zone id, which is null
 * until setZoneId.
 */
package unnamed;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyInterstitial;

/** A loaded AdColony ad. */
public class AdColonyAdSession extends AdInstance<AdColonyInterstitial> {
    private RewardedAdapter owner;
    private String zoneId;
    private String placement;

    public AdColonyAdSession(AdColonyInterstitial interstitial) {
        super(interstitial);
    }

    public void setOwner(RewardedAdapter owner) {
        this.owner = owner;
        setCleanupCallback(owner.cleanupCallback);
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String getAdId() {
        return zoneId;
    }

    @Override
    protected void onShow(ViewGroup parent, int limit) {
        owner.pendingShow.set(true);
        if (!instance.show()) owner.reportShowError("AdColony ad not shown: " + placement + zoneId);
    }
}
