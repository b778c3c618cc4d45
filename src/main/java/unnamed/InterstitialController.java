/*
 * A Runnable that asks IronSource to show its interstitial, and does nothing once release has
 * cleared the callback.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

/** Shows IronSource's loaded interstitial until released. */
public class InterstitialController implements Runnable {
    private AdCallback callback;

    public InterstitialController(AdCallback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
    }

    @Override
    public void run() {
        // The callback only gates the call; it is not passed to IronSource.
        if (callback != null) IronSource.showInterstitial();
    }
}
