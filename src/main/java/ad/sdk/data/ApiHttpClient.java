/*
 * Routes the service's requests through PlainHttpClient with one static CookieManager, so cookies
 * set by any answer go out with every later request from any caller. post sends a body, while get
 * passes null as the body.
 */
package ad.sdk.data;

import android.content.Context;

import java.net.CookieManager;

/**
 * The ad service's client: PlainHttpClient's request, with the cookies the service sets kept
 * between calls and sent back.
 */
public class ApiHttpClient {

    /**
     * One jar for the whole process; nothing here ever clears it.
     */
    private static final CookieManager cookies = new CookieManager();

    public static HttpResult post(Context context, String url, String body) {
        return PlainHttpClient.request(url, body, cookies);
    }

    public static HttpResult get(Context context, String url) {
        return PlainHttpClient.request(url, null, cookies);
    }
}
