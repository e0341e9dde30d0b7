/*
 * Callback contract for requests, carrying either the parsed result or an error text.
 */
package ad.sdk.data;

/**
 * Receives the parsed answer of a request, or an error text. RequestManager reads T from the
 * implementing class's first generic interface, so callbacks implement this interface first.
 */
public interface RequestCallback<T> {
    void onResult(T result, String error);
}
