/*
 * Keeps ad callbacks in lists keyed by an integer, in one shared instance whose every access is
 * synchronized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Ad callbacks by key. */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final Map<Integer, List<AdCallback>> listeners = new HashMap<>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public synchronized void register(int key, AdCallback callback) {
        // Registering the same callback twice keeps both entries, and unregister removes one of
        // them at a time.
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(callback);
    }

    public synchronized void unregister(int key, AdCallback callback) {
        List<AdCallback> list = listeners.get(key);
        if (list != null) list.remove(callback);
    }

    public synchronized List<AdCallback> get(int key) {
        // Returns a copy, so callers can iterate while others register or unregister; an unknown
        // key gives an empty list.
        return new ArrayList<>(listeners.getOrDefault(key, new ArrayList<>()));
    }
}
