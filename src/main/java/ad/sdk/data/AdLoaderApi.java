/*
 * The contract for the SDK's requests. sendRequest takes the numeric request type and a JSON body,
 * and the other methods each send one kind of request. Every method answers through a
 * RequestCallback.
 */
package ad.sdk.data;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the SDK's three requests: 1 init, 2 page, 3 event report (spec).
 */
public interface AdLoaderApi {
    void sendRequest(Context context, int requestType, JSONObject jsonRequest, RequestCallback callback, boolean isCookie);

    void loadAdWithSpec(Context context, AdRequest infoRequest, RequestCallback callback);

    void loadAdWithRequest(Context context, PageAdRequest infoRequest, RequestCallback callback);

    void loadAd(Context context, RequestCallback callback);
}
