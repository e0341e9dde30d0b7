package ad.sdk.data;

/**
 * Builds a request body. convert binds the object whose fields the body carries, and getId gives
 * the body as JSON text.
 */
public interface Resolvable {
    String getId();

    Resolvable convert(Object source);
}
