/*
 * Loads a Facebook native ad with the host's placement id. On success it wraps itself in a
 * NativeAdPresenter that carries its load and cleanup callbacks, and reports that presenter as
 * loaded. Errors and clicks are passed on to the matching notify methods.
 */
package unnamed;

import com.facebook.ads.NativeAd;

/** Loads a Facebook native ad for the open ad, with the host's placement id. */
public class NativeAdHolder extends AdBase {
    public NativeAd nativeAd;

    @Override
    protected void postLoad() {
        nativeAd = new NativeAd(AppConfig.getContext(), AppConfig.getPlacementId());
        nativeAd.loadAd(new NativeAd.Listener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                NativeAdPresenter presenter = new NativeAdPresenter();
                presenter.placement = new AdPlacement(AdPlacement.Platform.facebook);
                // The presenter's instance and holder both point back at this holder, so binding
                // can reach the nativeAd field.
                presenter.instance = presenter.holder = NativeAdHolder.this;
                presenter.setLoadCallback(loadCallback);
                presenter.setCleanupCallback(cleanupCallback);
                notifyLoaded(presenter);
            }

            @Override
            public void onError(NativeAd ad, String message) {
                notifyLoadFailed(message);
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                notifyClicked();
            }
        });
    }

    @Override
    protected void onCleanup() {
        // Cleanup only drops the reference; release unregisters the ad's view, but only while the
        // field is still set.
        nativeAd = null;
    }

    public void release() {
        if (nativeAd != null) nativeAd.unregisterView();
    }
}
