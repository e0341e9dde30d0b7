package ad.sdk.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Executes a single ad request on the thread pool.
 */
class RequestTask implements Runnable {
	final RequestManager owner;
	final int requestType;
	final Context context;
	final JSONObject requestBody;
	final RequestCallback callback;

	RequestTask(RequestManager owner, int requestType, Context context,
			JSONObject requestBody, RequestCallback callback) {
		this.owner = owner;
		this.requestType = requestType;
		this.context = context;
		this.requestBody = requestBody;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The lock is held across the whole network call, which serialises the tasks on the pool.
		synchronized (RequestManager.lock) {
			String result = null;
			String realUrl = "";
			String realData = "";
			Logger.logDebug("main req:" + Thread.currentThread().getName());

			// Types are 1 default, 2 page and 3 spec. An unknown type returns without calling
			// back. Type 3 needs a non-null requestBody.
			switch (requestType) {
			case 1:
				realUrl = Keys.URL_DEFAULT;
				realData = ValueResolver.resolveDefault(context);
				break;
			case 2:
				realUrl = Keys.URL_PAGE;
				realData = (requestBody == null ? "" : requestBody.toString());
				break;
			case 3:
				realUrl = Keys.URL_SPEC;
				realData = ValueResolver.resolveByRequestType(context,
						AdHelper.parseJson(requestBody.toString(), AdRequest.class));
				break;
			default:
				return;
			}
			owner.respInfo = null;
			if (NetworkUtils.isNetworkAvailable(context)) {
				Logger.logDebug("Req Url:" + realUrl);
				Logger.logDebug("Req data:" + realData);
				if (Logger.enabled) {
					FileUtils.appendToFile(context, "zc.temp",
							realUrl + "\n" + realData + "\n---");
				}
				// The true flag means all three types are POSTed through ApiHttpClient, type 1
				// included.
				owner.respInfo = AdHelper.post(context, realUrl, realData, true);
				Logger.logDebug("Res data:" + owner.respInfo);
				if (owner.respInfo == null
						|| TextUtils.isEmpty(owner.respInfo.result)) {
					result = null;
				} else {
					result = owner.respInfo.result;
				}
			}
			if (TextUtils.isEmpty(result)) {
				result = null;
			}
			// The error path calls back on the pool thread, and success is posted to the main
			// looper. A parse failure still arrives with a null value and a null error.
			if (result == null) {
				final String responseError = "response is null,code is "
						+ (owner.respInfo == null ? "unknown"
						: owner.respInfo.statusCode + "");

				callback.onResult(null, responseError);
			} else {
				Object value = owner.parseResult(result, callback);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ResultPoster(this, value));
			}
		}
	}
}
