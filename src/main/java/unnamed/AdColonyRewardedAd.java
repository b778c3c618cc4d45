/*
 * Loads a rewarded ad through the AdColony SDK and passes its callbacks on to the RewardedAdapter
 * notify methods. loadAd fails at once when there is no app id. Otherwise it sets app options and
 * an SDK-wide reward listener, then requests an interstitial for zoneId. A fill wraps the
 * interstitial in an AdColonyAdSession and reports it as loaded, while a no-fill reports failure
 * and removes the reward listener. Rewards from the SDK go through grantReward, which notifies at
 * most once per adapter instance.
 */
package unnamed;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.support.ads.StringDecoder;

public class AdColonyRewardedAd extends RewardedAdapter {
	/**
	 * Set when the first reward is delivered and never cleared in this class, so later reward
	 * callbacks on this instance are ignored.
	 */
	private boolean rewardGranted = false;

	@Override
	protected void loadAd() {
		if (TextUtils.isEmpty(AppConfig.getAppId())) {
			notifyLoadFailed(StringDecoder.decode(""));
			return;
		}

		AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
			// Per-request guard that acts only on the first fill or no-fill callback, so each load
			// is reported as loaded or failed exactly once.
			boolean requestHandled = false;

			@Override
			public void onClicked(AdColonyInterstitial ad) {
				DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("")
						+ ad.getZoneID());
				notifyClicked();
			}

			@Override
			public void onClosed(AdColonyInterstitial ad) {
				DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("")
						+ ad.getZoneID());
				notifyClosed();
			}

			@Override
			public void onExpiring(AdColonyInterstitial ad) {
				reportError(StringDecoder.decode(""));
				// An expiring ad also breaks any show that is waiting on it, so a show error is
				// reported as well.
				if (pendingShow.get()) {
					reportShowError(StringDecoder.decode(""));
				}
			}

			@Override
			public void onOpened(AdColonyInterstitial ad) {
				DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("")
						+ ad.getZoneID());
				notifyOpened();
			}

			@Override
			public void onRequestFilled(AdColonyInterstitial interstitial) {
				DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("")
						+ interstitial.getZoneID());

				if (requestHandled)
					return;
				requestHandled = true;

				// The session carries this adapter, the zone and the placement, so later show and
				// click handling can be tied back to this request.
				AdColonyAdSession session = new AdColonyAdSession(interstitial);
				session.setOwner(AdColonyRewardedAd.this);
				session.setZoneId(zoneId);
				session.setPlacement(placement);
				notifyLoaded(session);
			}

			@Override
			public void onRequestNotFilled(AdColonyZone zone) {
				DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("")
						+ zone.getZoneID());
				if (requestHandled)
					return;
				requestHandled = true;

				notifyLoadFailed(StringDecoder.decode(""));
				// Removes the reward listener set below, since no ad from this request will be
				// shown.
				AdColony.removeRewardListener();
			}
		};

		AdColonyRewardListener rewardListener = (reward) -> onRewardReceived(reward);

		// The options and the reward listener must be set before requestInterstitial so that they
		// apply to this request.
		AdColonyAppOptions appOptions = new AdColonyAppOptions();
		appOptions.setAppOrientation(0);
		AdColony.setAppOptions(appOptions);
		AdColony.setRewardListener(rewardListener);
		AdColony.requestInterstitial(zoneId, listener);
	}

	private void grantReward() {
		if (!rewardGranted) {
			rewardGranted = true;
			AdReward reward = new AdReward();
			reward.setData(null);
			notifyRewarded(reward);
		}
	}

	private void onRewardReceived(AdColonyReward reward) {
		DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + reward.getZoneID());
		grantReward();
	}
}
