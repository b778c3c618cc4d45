// Stand-in for Unity's ads SDK (com.unity3d.splash, not served): the ads init errors.
package com.unity3d.splash;

public final class UnityAds {
    public enum UnityAdsError { INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT }
}
