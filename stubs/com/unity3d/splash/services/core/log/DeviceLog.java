// Stand-in for Unity's ads SDK (com.unity3d.splash, not served): its entry log.
package com.unity3d.splash.services.core.log;

import android.util.Log;

public final class DeviceLog {
    public static void T75L66R() {
        Log.d("UnityAds", "init");
    }
}
