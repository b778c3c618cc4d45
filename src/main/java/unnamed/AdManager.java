package unnamed;

import java.util.HashMap;
import java.util.Map;

/** One BaseAd per ad type: 1 interstitial, 2 rewarded (IronSource), 3 rewarded (AdColony), 4 open (native). */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private final Map<Integer, BaseAd> ads = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public synchronized BaseAd getAd(int type) {
        if (type < 1 || type > 4) {
            throw new IllegalArgumentException("unknown ad type " + type);
        }
        return ads.computeIfAbsent(type, BaseAd::new);
    }
}
