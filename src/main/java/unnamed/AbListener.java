package unnamed;

import org.json.JSONObject;

/** Hears the A/B content of a tag once the backend answers. */
public interface AbListener {
    void onAbContent(String tag, JSONObject content);
}
