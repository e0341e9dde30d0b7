/*
 * Handles the init answer according to the result and error pair it receives. A result with no
 * error and no failing status stores result.location under Keys.PREF_NAME and Keys.PREF_KEY, then
 * calls onSuccess; AdapterExample waits on that stored value. A failing status reports 2003, a
 * missing result without an error reports 2002, and any error reports 2004.
 */
package ad.sdk.data;

import android.content.Context;

import top.hps.api.IBBAdInitListener;

/**
 * The init answer. Success keeps the location for the page requests and reports onSuccess; a
 * refused or unreadable answer, or a failed request, reports onFail.
 */
class ConfigCallback implements RequestCallback<SimpleAdResult> {
    final AdManager owner;
    final IBBAdInitListener listener;
    final Context context;

    ConfigCallback(AdManager owner, IBBAdInitListener listener, Context context) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResult(SimpleAdResult result, String error) {
        if (result != null && error == null) {
            // A missing status counts as success, so only an explicit nonzero code refuses.
            if (result.status != null && !result.status.isSuccess()) {
                listener.onFail(2003, result.status.toString());
            } else {
                // Stored before onSuccess, so a listener that reads the location on success finds
                // it already there.
                SharedPrefWriter.setString(context, Keys.PREF_NAME, Keys.PREF_KEY, result.location);
                listener.onSuccess();
            }
        } else if (result == null && error == null) {
            listener.onFail(2002, "json error.");
        } else {
            // An error string decides the outcome even when a result is also present.
            listener.onFail(2004, error);
        }
    }
}
