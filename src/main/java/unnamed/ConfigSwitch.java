package unnamed;

import org.json.JSONObject;

/** The backend config's switches; all off until fetched. */
public final class ConfigSwitch {
    private static volatile JSONObject switches = new JSONObject();

    /** Fetches the config (blocking); whether it came. */
    static boolean fetch() {
        JSONObject answer = BackendApi.post("/config", new JSONObject());
        JSONObject fetched = answer == null ? null : answer.optJSONObject("switches");
        if (fetched != null) switches = fetched;
        return fetched != null;
    }

    public static boolean isOn(String name) {
        return switches.optBoolean(name);
    }
}
