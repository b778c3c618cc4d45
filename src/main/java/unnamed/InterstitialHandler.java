package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Shows an interstitial on the main thread. */
public class InterstitialHandler extends Handler {
    public InterstitialHandler() {
        super(Looper.getMainLooper());
    }
}
