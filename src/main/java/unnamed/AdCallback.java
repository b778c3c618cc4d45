/*
 * Events from one ad load: the load result, then show, click, close, show error and reward for its
 * session.
 */
package unnamed;

public interface AdCallback {
    void onAdLoaded(AdSession session);

    void onAdFail(AdError error);

    void onAdShowed(AdSession session);

    void onAdClicked(AdSession session);

    void onAdClosed(AdSession session);

    void onAdError(AdSession session, AdError error);

    void onRewarded(AdSession session, AdReward reward);
}
