/*
 * Two-step contract: bind an object with convert, then read the body from the instance it returns.
 */
package ad.sdk.data;

/**
 * Builds a request body. convert binds the object whose fields the body carries, and getBody gives
 * the body as JSON text.
 */
public interface Resolvable {
    String getBody();

    Resolvable convert(Object source);
}
