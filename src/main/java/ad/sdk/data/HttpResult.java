/*
 * Holds one HTTP answer as PlainHttpClient fills it; toString joins the status and body with a
 * space.
 */
package ad.sdk.data;

/**
 * An HTTP answer: the body of a successful response (null otherwise) and the status code.
 */
public class HttpResult {
    public String result;
    public int statusCode;

    @Override
    public String toString() {
        return statusCode + " " + result;
    }
}
