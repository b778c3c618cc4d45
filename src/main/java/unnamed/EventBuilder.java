/*
 * Builds a statistics event: its type and name go into the body, and fields are added one by one.
 * send nests the fields in the body and posts it to /event on a background task.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Date;

/** One statistics event: {"type", "name", "fields"}; send posts it with the device id. */
public class EventBuilder extends JsonHelper {
    private final JSONObject body = new JSONObject();
    private final JSONObject fields = new JSONObject();

    EventBuilder(int type, String name) {
        putNumber(body, "type", type);
        putString(body, "name", name);
    }

    public EventBuilder put(String key, Object value) {
        // Numbers, booleans and dates use their own JSON writers; any other value, null included,
        // is stored as its string form.
        if (value instanceof Number) putNumber(fields, key, (Number) value);
        else if (value instanceof Boolean) putBoolean(fields, key, (Boolean) value);
        else if (value instanceof Date) putDate(fields, key, (Date) value);
        else putString(fields, key, String.valueOf(value));
        return this;
    }

    public void send() {
        try {
            // A failure while nesting the fields is ignored, and the body is still posted.
            body.put("fields", fields);
        } catch (Exception ignored) {
        }
        TaskRunner.post(() -> BackendApi.post("/event", body));
    }
}
