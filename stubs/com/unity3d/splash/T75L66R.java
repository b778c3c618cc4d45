// Stand-in for Unity's ads SDK (com.unity3d.splash, not served): the ads init listener.
package com.unity3d.splash;

public interface T75L66R {
    void T75L66R(UnityAds.UnityAdsError error, String message);
}
