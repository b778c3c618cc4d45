/*
 * Ad callback tied to a RewardedAdView and registered in ListenerRegistry under the session's
 * getAdWidth() value. Only error and reward events do anything, and both delegate to
 * AdCallbackDefaults; the other callbacks are no-ops.
 */
package unnamed;

import com.widget.views.RewardedAdView;

public class RewardListener implements AdCallback {
	RewardedAdView adView;

	public RewardListener(RewardedAdView adView) {
		this.adView = adView;
	}
	public void unregister(){
		// Uses the view's current session, so unregister must run before register replaces or
		// clears it, or the old key stays registered.
		AdSession session = adView.session;
		if(session != null){
			int key = session.getAdWidth();
			ListenerRegistry.getInstance().unregister(key, this);
		}
	}

	public void register(AdSession session){
		// The session is stored even when null, which clears the view's session and registers
		// nothing.
		adView.session = session;
		if(session != null){
			int key = session.getAdWidth();
			ListenerRegistry.getInstance().register(key, this);
		}
	}

	@Override
	public void onAdLoaded(AdSession session) {

	}

	@Override
	public void onAdFail(AdError error) {

	}

	@Override
	public void onAdShowed(AdSession session) {

	}

	@Override
	public void onAdClicked(AdSession session) {

	}

	@Override
	public void onAdClosed(AdSession session) {

	}

	@Override
	public void onAdError(AdSession session, AdError error) {
		AdCallbackDefaults.handleError(this, session, error);
	}

	@Override
	public void onRewarded(AdSession session, AdReward reward) {
		AdCallbackDefaults.handleReward(this, session, reward);

	}
}
