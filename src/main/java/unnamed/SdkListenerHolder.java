package unnamed;

import com.unity3d.splash.T75L66R;

/** Holds the Unity ads init listener. */
public final class SdkListenerHolder {
    static T75L66R listener;

    public static void setListener(T75L66R l) {
        listener = l;
    }
}
