// Stand-in for the SDK maker's backend (not to be had): a loopback HTTP server keeping the events it
// is sent, serving the config switches and A/B content from stubs/backend/ab.json by device id, and
// handing /fission/ paths to FissionService.
package backend;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackendServer {
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    public final JSONObject switches = new JSONObject();
    public final FissionService fission = new FissionService();
    private final JSONObject ab;
    private HttpServer server;

    public BackendServer() {
        try {
            ab = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/ab.json")), StandardCharsets.UTF_8));
            switches.put("abtest", false);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            JSONObject answer;
            try {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = answer(exchange.getRequestURI().getPath(), body.optString("device"), body);
            } catch (Exception e) {
                answer = null;
            }
            byte[] bytes = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private JSONObject answer(String path, String device, JSONObject body) throws JSONException {
        if (path.startsWith("/fission/")) return fission.handle(path, device, body);
        switch (path) {
            case "/config":
                synchronized (switches) {
                    return new JSONObject().put("switches", new JSONObject(switches.toString()));
                }
            case "/event":
                events.add(body);
                return new JSONObject().put("ok", true);
            case "/ab":
                JSONObject out = new JSONObject();
                JSONArray tags = body.optJSONArray("tags");
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    JSONArray variants = ab.optJSONArray(tags.getString(i));
                    if (variants != null && variants.length() > 0) {
                        out.put(tags.getString(i), variants.get(Math.floorMod(device.hashCode(), variants.length())));
                    }
                }
                return out;
            default:
                return null;
        }
    }
}
