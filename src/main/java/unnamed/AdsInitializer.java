/*
 * Starts the splash ads service. It stores the listener globally, then initializes the services
 * with a callback that maps two error values, sanity-check failure and invalid argument, to the
 * matching ads errors on the listener. Any other error value is not forwarded.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.splash.UnityAds;
import com.unity3d.splash.services.UnityServices;
import com.unity3d.splash.services.core.log.DeviceLog;

public final class AdsInitializer {
    public static void initialize(Activity activity, String gameId, final com.unity3d.splash.T75L66R listener, boolean mediation, boolean isAgeCheck) {
        DeviceLog.T75L66R();
        // The listener is stored before initialization begins, so it is already registered when
        // service callbacks arrive.
        setListener(listener);
        UnityServices.T75L66R(activity, gameId, (error, message) -> {
            if (error == UnityServices.UnityServicesError.INIT_SANITY_CHECK_FAIL) {
                listener.T75L66R(UnityAds.UnityAdsError.INIT_SANITY_CHECK_FAIL, message);
            } else if (error == UnityServices.UnityServicesError.INVALID_ARGUMENT) {
                listener.T75L66R(UnityAds.UnityAdsError.INVALID_ARGUMENT, message);
            }
        }, mediation, isAgeCheck);
    }

    public static void setListener(com.unity3d.splash.T75L66R listener) {
        SdkListenerHolder.setListener(listener);
    }
}
