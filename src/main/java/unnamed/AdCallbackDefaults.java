package unnamed;

/** What an ad callback does by default with a show error or a reward. */
public final class AdCallbackDefaults {
    private static final String TAG = "AdCallback";

    /** A show error ends the ad. */
    public static void handleError(AdCallback callback, AdSession session, AdError error) {
        DebugLog.w(TAG, "ad error " + error);
        callback.onAdClosed(session);
    }

    public static void handleReward(AdCallback callback, AdSession session, AdReward reward) {
        DebugLog.i(TAG, "rewarded " + (reward == null ? null : reward.getData()));
    }
}
