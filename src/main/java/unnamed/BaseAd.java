/*
 * Manages one ad type's current ad. load builds a fresh adapter for the type, and onLoaded then
 * wraps the adapter's ad in a new AdSession that replaces the previous one. show binds the
 * adapter's listener and displays the session in the container. loadAndShow stores its extras so
 * that onAdLoaded shows the ad as soon as a load succeeds. Each AdCallback event is passed on to
 * the optional listener; a shown ad also raises AdTimesCounter, and a closed session is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/** An ad type's current ad: loads through a fresh adapter, keeps the loaded ad in an AdSession. */
public class BaseAd implements AdCallback {
    private final int type;
    private Activity activity;
    private AdCallback listener;
    private ViewGroup container;
    private int position;
    /**
     * Volatile, so isLoaded on another thread sees the session written by onLoaded.
     */
    private volatile AdSession session;
    private AdBase loaded;
    /**
     * Non-null only while a loadAndShow is waiting for its load to finish.
     */
    private Map<String, String> showOnLoad;

    BaseAd(int type) {
        this.type = type;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public void setContainer(ViewGroup container, int position) {
        this.container = container;
        this.position = position;
    }

    public void load() {
        AdBase adapter;
        // Type 1 uses InterstitialAd, 2 RewardedVideoAd and 3 AdColonyRewardedAd; every other
        // type, 4 included, uses NativeAdHolder.
        switch (type) {
            case 1: adapter = new InterstitialAd(); break;
            case 2: adapter = new RewardedVideoAd(); break;
            case 3: adapter = new AdColonyRewardedAd(); break;
            default: adapter = new NativeAdHolder();
        }
        adapter.activity = activity;
        // Load results come back to this object through onLoaded and the callbacks below.
        adapter.loadCallback = this;
        adapter.load();
    }

    public boolean isLoaded() {
        AdSession s = session;
        return s != null && s.isActive();
    }

    /** Shows the loaded ad; the open ad (type 4) needs a container. */
    public boolean show(Map<String, String> extra) {
        // Nothing is shown when no session is active, or for type 4 when setContainer has supplied
        // no container.
        if (!isLoaded() || (type == 4 && container == null)) {
            return false;
        }
        loaded.bindListener();
        session.showIn(container, position);
        return true;
    }

    public void loadAndShow(Map<String, String> extra) {
        if (!show(extra)) {
            // Reached only after show failed; the extras are stored before load so that onAdLoaded
            // can show the new ad.
            showOnLoad = extra;
            load();
        }
    }

    public void onPageShow(Map<String, String> fields) {
        send("ad_page_show", fields);
    }

    public void onPageClick(Map<String, String> fields) {
        send("ad_page_click", fields);
    }

    private void send(String name, Map<String, String> fields) {
        EventBuilder event = StatsManager.init(AppConfig.getContext()).createEvent512(name).put("type", type);
        if (fields != null) {
            // Values go in as plain objects, so EventBuilder.put chooses each field's JSON type.
            for (Map.Entry<?, ?> field : fields.entrySet()) event.put(String.valueOf(field.getKey()), field.getValue());
        }
        event.send();
    }

    /** An adapter loaded an ad: it becomes this type's session, the older one gives way. */
    AdSession onLoaded(AdBase adapter, AdInstance instance) {
        // The older session is destroyed before the new one is stored, so this object keeps only
        // one live session.
        if (session != null) session.destroy();
        AdSession s = new AdSession(new AdContainer());
        // Today's shown-ad count is passed into the new session's configuration.
        s.configure(activity, type, instance.getAdId(), 0, position, 1, AdTimesCounter.getInstance(AppConfig.getContext()).getTimes(), this);
        s.startAd(new AdSlot(type), instance, position);
        loaded = adapter;
        session = s;
        return s;
    }

    @Override
    public void onAdLoaded(AdSession s) {
        if (listener != null) listener.onAdLoaded(s);
        Map<String, String> extra = showOnLoad;
        // Cleared before show, so a later load does not show again unasked.
        showOnLoad = null;
        if (extra != null) show(extra);
    }

    @Override
    public void onAdFail(AdError error) {
        // A failed load drops any pending show.
        showOnLoad = null;
        if (listener != null) listener.onAdFail(error);
    }

    @Override
    public void onAdShowed(AdSession s) {
        // Raises today's count, which the next onLoaded passes to its session.
        AdTimesCounter.getInstance(AppConfig.getContext()).add();
        if (listener != null) listener.onAdShowed(s);
    }

    @Override
    public void onAdClicked(AdSession s) {
        if (listener != null) listener.onAdClicked(s);
    }

    @Override
    public void onAdClosed(AdSession s) {
        if (s != null) {
            // The session is closed and destroyed before the listener hears of it.
            s.close();
            s.destroy();
        }
        if (listener != null) listener.onAdClosed(s);
    }

    @Override
    public void onAdError(AdSession s, AdError error) {
        if (listener != null) listener.onAdError(s, error);
    }

    @Override
    public void onRewarded(AdSession s, AdReward reward) {
        if (listener != null) listener.onRewarded(s, reward);
    }
}
