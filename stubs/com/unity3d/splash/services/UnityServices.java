// Stand-in for Unity's ads SDK (com.unity3d.splash, not served): the services init. It checks its
// arguments, failing through the listener on the main thread as the SDK does, and keeps the game id.
package com.unity3d.splash.services;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class UnityServices {
    public enum UnityServicesError { INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT }

    public interface IUnityServicesListener {
        void onUnityServicesError(UnityServicesError error, String message);
    }

    private static String gameId;

    public static void T75L66R(Activity activity, String gameId, IUnityServicesListener listener, boolean mediation, boolean ageCheck) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(gameId)) {
            main.post(() -> listener.onUnityServicesError(UnityServicesError.INVALID_ARGUMENT, "empty game id"));
        } else if (activity == null) {
            main.post(() -> listener.onUnityServicesError(UnityServicesError.INIT_SANITY_CHECK_FAIL, "no activity"));
        } else {
            UnityServices.gameId = gameId;
        }
    }
}
