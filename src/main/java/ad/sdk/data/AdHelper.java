package ad.sdk.data;

import android.content.Context;

public class AdHelper {

	public static <T> T parseJson(String json, Class<T> classOfT) {
		return JsonMapper.fromJson(json, classOfT);
	}

	public static String toJson(Object object) {
		return JsonMapper.toJson(object).toString();
	}

	/**
	 * isAddCookie true sends the POST through ApiHttpClient, and false sends it through
	 * PlainHttpClient.
	 */
	public static HttpResult post(Context context, String url, String jsonString, boolean isAddCookie) {
		if (isAddCookie) {
			return ApiHttpClient.post(context, url, jsonString);
		} else {
			return PlainHttpClient.post(context, url, jsonString);
		}
	}

	/**
	 * Uses the same client choice as post, but issues a GET with no body.
	 */
	public static HttpResult get(Context context, String url, boolean isAddCookie) {
		if (isAddCookie) {
			return ApiHttpClient.get(context, url);
		} else {
			return PlainHttpClient.get(context, url);
		}
	}
}
