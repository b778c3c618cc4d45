package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** JSON requests to the SDK's backend at the host's server URL. Blocking: call off the main thread. */
public final class BackendApi {
    public static String deviceId() {
        return new DeviceIdentity(AppConfig.getContext()).getDeviceToken();
    }

    /** Posts body (with the device id added) to path; the answer, or null when there is none. */
    public static JSONObject post(String path, JSONObject body) {
        try {
            body.put("device", deviceId());
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getServerUrl() + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return new JSONObject(new String(StreamUtils.readFully(connection.getInputStream()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            DebugLog.w("BackendApi", path + ": " + e);
            return null;
        }
    }
}
