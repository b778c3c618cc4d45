package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** A/B content by tag from the backend, and the server clock. */
public class TimeSettings {
    private static final TimeSettings instance = new TimeSettings();
    private final NtpClock ntpClock = new NtpClock();
    private final Map<String, List<AbListener>> listeners = new HashMap<>();
    private final Map<String, JSONObject> contents = new HashMap<>();
    private final Set<String> waiting = new LinkedHashSet<>();

    public static TimeSettings getInstance() {
        return instance;
    }

    public NtpClock getNtpClock() {
        return ntpClock;
    }

    /** Ad expiry on the device's wall clock: the rule GetCurrentNtpTime follows ("abtest" on = device time). */
    public boolean useWallClock() {
        return ConfigSwitch.isOn("abtest");
    }

    /** tellNow: a listener added after the tag's content came hears it at once. */
    public void addAbListener(String tag, AbListener listener, boolean tellNow) {
        JSONObject content;
        synchronized (this) {
            listeners.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>()).add(listener);
            content = contents.get(tag);
        }
        if (tellNow && content != null) {
            listener.onAbContent(tag, content);
        }
    }

    /** Queues the tag for the next request; the number of tags waiting. */
    public synchronized int createAbRequest(String tag) {
        waiting.add(tag);
        return waiting.size();
    }

    /** Asks the backend for the first count waiting tags (blocking) and tells each tag's listeners. */
    public void postAbRequest(int count) {
        List<String> tags = new ArrayList<>();
        synchronized (this) {
            for (String tag : waiting) {
                if (tags.size() == count) break;
                tags.add(tag);
            }
            waiting.removeAll(tags);
        }
        if (tags.isEmpty()) return;
        JSONObject body = new JSONObject();
        try {
            body.put("tags", new JSONArray(tags));
        } catch (Exception ignored) {
        }
        JSONObject answer = BackendApi.post("/ab", body);
        if (answer == null) return;
        for (String tag : tags) {
            JSONObject content = answer.optJSONObject(tag);
            List<AbListener> heard;
            synchronized (this) {
                if (content != null) contents.put(tag, content);
                heard = listeners.get(tag);
            }
            if (heard != null) {
                for (AbListener listener : heard) listener.onAbContent(tag, content);
            }
        }
    }

    public synchronized JSONObject getAbContent(String tag) {
        return contents.get(tag);
    }
}
