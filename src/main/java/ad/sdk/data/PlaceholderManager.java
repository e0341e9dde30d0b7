/*
 * Builds JSON request bodies. getInstance gives an unbound builder, and convert returns a new
 * builder bound to an object while leaving the original unchanged. getBody serialises CommonParams
 * for the held context, then copies every key of the bound object's JSON over it. Because
 * instances never change, one unbound builder can be shared and converted once per request.
 */
package ad.sdk.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The one request-body builder: the common parameters (CommonParams) merged with the JsonKey
 * fields of the converted object. Without an object the body is the common parameters alone.
 */
public class PlaceholderManager implements Resolvable {

    private final Context context;
    private final Object source;

    private PlaceholderManager(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    /**
     * A builder for the given context, with no object bound yet.
     */
    public static PlaceholderManager getInstance(Context context) {
        return new PlaceholderManager(context, null);
    }

    @Override
    public Resolvable convert(Object source) {
        return new PlaceholderManager(context, source);
    }

    @Override
    public String getBody() {
        // A fresh CommonParams is built on every call rather than cached.
        JSONObject body = JsonMapper.toJson(new CommonParams(context));
        if (source != null) {
            JSONObject fields = JsonMapper.toJson(source);
            try {
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // The object's keys are put last, so they overwrite any common key of the same
                    // name.
                    body.put(key, fields.get(key));
                }
            } catch (JSONException e) {
                // On a JSON error the keys copied so far stay, the rest are dropped, and the
                // partial body is still returned.
                e.printStackTrace();
            }
        }
        return body.toString();
    }
}
