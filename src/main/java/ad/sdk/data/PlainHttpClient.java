/*
 * Sends HTTP requests with HttpURLConnection. post and get both go through request, which opens
 * the connection, can exchange cookies with a CookieManager, writes a JSON body for POST and reads
 * the body of 2xx answers. post and get pass no cookie store and ignore their context.
 */
package ad.sdk.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * HTTP over HttpURLConnection, without cookies. A failed connection gives null.
 */
public class PlainHttpClient {

    /**
     * Used for both the connect and the read timeout, so a stalled call can take up to about 30
     * seconds before it fails.
     */
    private static final int TIMEOUT_MS = 15000;

    public static HttpResult post(Context context, String url, String body) {
        return request(url, body, null);
    }

    public static HttpResult get(Context context, String url) {
        return request(url, null, null);
    }

    /**
     * POSTs body as JSON, or GETs when body is null. With a cookie store, the cookies it holds for
     * the address are sent and the ones the answer sets are kept.
     */
    static HttpResult request(String url, String body, CookieManager cookies) {
        HttpURLConnection conn = null;
        try {
            // Parsed first, so a malformed address fails before any connection opens; the URI is
            // also the key the cookie store uses.
            URI uri = new URI(url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (cookies != null) {
                // No request headers are passed, so the store picks cookies by address alone.
                Map<String, List<String>> sent = cookies.get(uri, Collections.<String, List<String>>emptyMap());
                for (Map.Entry<String, List<String>> header : sent.entrySet()) {
                    for (String value : header.getValue()) {
                        conn.addRequestProperty(header.getKey(), value);
                    }
                }
            }
            // The method must be set before getOutputStream; with a null body the connection keeps
            // its default GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("utf-8"));
                out.close();
            }
            HttpResult res = new HttpResult();
            // This sends the request and waits for the answer, and cookies are stored only after
            // it so the answer's headers exist.
            res.statusCode = conn.getResponseCode();
            if (cookies != null) {
                cookies.put(uri, conn.getHeaderFields());
            }
            // Non-2xx answers come back with a null result but keep the status code; for example,
            // a 404 gives statusCode 404 and result null.
            if (res.statusCode >= 200 && res.statusCode < 300) {
                res.result = readAll(conn.getInputStream());
            }
            return res;
        } catch (Exception e) {
            Logger.logError("http error:" + e);
            return null;
        } finally {
            // Disconnect runs on every path, after the body has been fully read.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        in.close();
        // All bytes are gathered before decoding, so a UTF-8 character split across two 4096-byte
        // chunks still decodes correctly.
        return buf.toString("utf-8");
    }
}
