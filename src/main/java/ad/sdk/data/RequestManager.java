package ad.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends HTTP requests for different ad types.
 */
public class RequestManager implements AdLoaderApi {
    private static AdLoaderApi instance;
    /**
     * This lock also wraps every RequestTask.run, so requests execute one at a time despite the
     * pool.
     */
    static Byte[] lock = new Byte[0];
    /**
     * Shared across requests, and written by RequestTask while it holds the lock.
     */
    HttpResult respInfo;

    private RequestManager() {

    }

    /**
     * Parses the json string into the result type declared by the callback.
     *
     * @param jsonString response json
     * @param callback   callback whose generic argument gives the result type
     * @param <T>        result type
     * @return parsed value, or null if the string is empty or parsing fails.
     */
    public <T> T parseResult(String jsonString, RequestCallback callback) {
        T value = null;
        try {
            Class<?> clazz = null;
            if (!TextUtils.isEmpty(jsonString)) {
                // The result type is read from the type argument of the callback's first
                // implemented interface, e.g. RequestCallback<PageAdResult> gives PageAdResult. A
                // callback without that generic throws here and yields null.
                clazz = (Class<?>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                value = (T) AdHelper.parseJson(jsonString, clazz);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * Send http request.
     */
    public void sendRequest(final Context context, final int requestType, final JSONObject jsonRequest, final RequestCallback callback, final boolean isCookie) {
        Logger.logDebug("main:" + Thread.currentThread().getName());
        if (NetworkUtils.isProxyNetwork(context)) {
            // don't use proxy network.
            Logger.logDebug("use network agent.");
        } else {
            TaskExecutor.getInstance().post(new RequestTask(this, requestType, context, jsonRequest, callback));
        }
    }

    /**
     * Type 3 is the spec request. It does nothing until getInstance has created the singleton. A
     * JSON conversion failure goes straight to the callback with a null result.
     */
    public void loadAdWithSpec(Context context, AdRequest infoRequest, RequestCallback callback) {
        if (instance != null && infoRequest != null) {
            try {
                instance.sendRequest(context, 3, new JSONObject(AdHelper.toJson(infoRequest)), callback, true);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null, e.toString());
            }
        }
    }

    /**
     * Type 2 is the page request, and its body is the serialized PageAdRequest.
     */
    public void loadAdWithRequest(Context context, PageAdRequest infoRequest, RequestCallback callback) {
        if (instance != null && infoRequest != null) {
            try {
                Logger.logDebug("trParamInfo json:" + AdHelper.toJson(infoRequest));
                instance.sendRequest(context, 2, new JSONObject(AdHelper.toJson(infoRequest)), callback, true);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null, e.toString());
            }
        }
    }

    /**
     * Type 1 is the default request, which has no body. RequestTask builds that body itself.
     */
    public void loadAd(Context context, RequestCallback callback) {
        if (instance != null) {
            instance.sendRequest(context, 1, null, callback, false);
        }
    }

    public static AdLoaderApi getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestManager();
            }
        }
        return instance;
    }
}
