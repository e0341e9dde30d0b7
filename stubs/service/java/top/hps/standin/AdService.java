// Stand-in for the BB ad service: not this project's code. A small HTTP server on this machine
// (127.0.0.1) that answers the SDK's three requests and serves the slot pages, computing every
// answer from the request. The SDK finds it through the system property "bbad.service", which
// Keys reads; the Maven build reserves a free port and sets that property for the test JVM.
package top.hps.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdService implements HttpHandler {
    public static final String PROPERTY = "bbad.service";

    private static AdService instance;
    private final String base;
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private final Map<String, String[]> slotGeometry = new HashMap<String, String[]>();
    private final Map<String, String> currentAd = new HashMap<String, String>();
    private int adsServed;
    private int sessions;
    private String lastCookie;

    private AdService(HttpServer server) {
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this);
        server.start();
    }

    /**
     * Starts the service once per class loader, on the port that bbad.service names, or on a free
     * port that it then writes into bbad.service.
     */
    public static synchronized AdService start() throws IOException {
        if (instance == null) {
            String configured = System.getProperty(PROPERTY);
            int port = configured == null ? 0 : URI.create(configured).getPort();
            instance = new AdService(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            System.setProperty(PROPERTY, instance.base);
        }
        return instance;
    }

    public String getBase() {
        return base;
    }

    /**
     * The event reports received so far, oldest first.
     */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<JSONObject>(events);
    }

    /**
     * The cookie header of the last request, or null when it sent none.
     */
    public synchronized String getLastCookie() {
        return lastCookie;
    }

    /**
     * Sets a slot's geometry, as a publisher does on the service: the ratios as percentage strings
     * and the corner ("1" to "4"). Slots without one get their type's default.
     */
    public synchronized void setSlot(String posId, String widthRatio, String heightRatio,
                                     String hGapRatio, String wGapRatio, String position) {
        slotGeometry.put(posId, new String[]{widthRatio, heightRatio, hGapRatio, wGapRatio, position});
    }

    private static String[] defaultGeometry(String adType) {
        if ("Banner".equals(adType)) {
            return new String[]{"100", "15", "0", "0", "4"};
        } else if ("Interstitial".equals(adType)) {
            return new String[]{"80", "60", "0", "0", "4"};
        } else if ("Splash".equals(adType)) {
            return new String[]{"100", "100", "0", "0", "4"};
        }
        return new String[]{"35", "35", "2", "2", "4"};
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
                if (path.equals("/sdk/init")) {
                    answer = init(exchange, new JSONObject(readBody(exchange))).toString();
                } else if (path.equals("/sdk/page")) {
                    answer = page(new JSONObject(readBody(exchange))).toString();
                } else if (path.equals("/sdk/event")) {
                    events.add(new JSONObject(readBody(exchange)));
                    answer = status(0, "ok").toString();
                } else if (path.startsWith("/slot/")) {
                    answer = slotPage(path);
                    type = "text/html; charset=utf-8";
                } else {
                    send(exchange, 404, "text/plain", "no such page");
                    return;
                }
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", "bad request: " + e.getMessage());
            return;
        }
        send(exchange, 200, type, answer);
    }

    /**
     * Refuses a blank config id; otherwise opens a session (a cookie) and gives the app's
     * location, made of its config and channel ids.
     */
    private JSONObject init(HttpExchange exchange, JSONObject body) throws JSONException {
        String appId = body.optString("appId");
        if (appId.trim().isEmpty()) {
            return status(1, "empty config id");
        }
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + (++sessions) + "; Path=/");
        String cnId = body.optString("cnId");
        return status(0, "ok").put("location", appId + "-" + (cnId.isEmpty() ? "0" : cnId));
    }

    /**
     * Gives the slot's next ad: its id, the address of the slot's page and the slot's geometry.
     */
    private JSONObject page(JSONObject body) throws JSONException {
        JSONObject adInfo = body.optJSONObject("adInfo");
        String posId = adInfo == null ? "" : adInfo.optString("adPosId");
        if (posId.isEmpty()) {
            return status(2, "no slot");
        }
        String adType = adInfo.optString("adType");
        String[] g = slotGeometry.containsKey(posId) ? slotGeometry.get(posId) : defaultGeometry(adType);
        String adId = posId + "-" + (++adsServed);
        String address = base + "/slot/" + adType + "/" + posId;
        currentAd.put(address, adId);
        JSONObject data = new JSONObject()
                .put("adId", adId).put("adPosId", address)
                .put("widthRatio", g[0]).put("heightRatio", g[1])
                .put("hGapRatio", g[2]).put("wGapRatio", g[3]).put("position", g[4]);
        return status(0, "ok").put("data", data);
    }

    /**
     * The page of a slot: its current ad, with buttons that call the SDK's page bridge.
     */
    private String slotPage(String path) {
        String adType = path.split("/")[2];
        String adId = currentAd.get(base + path);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head>"
                + "<body style=\"margin:0;background:#1e3a5f;color:#ffffff\">"
                + "<p>Ad " + adId + "</p>"
                + "<button onclick=\"xt.click('" + adType + "')\">Open</button>"
                + "<button onclick=\"xt.close('" + adType + "')\">Close</button>"
                + "</body></html>";
    }

    private static JSONObject status(int code, String msg) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("code", code).put("msg", msg));
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("utf-8");
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("utf-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
