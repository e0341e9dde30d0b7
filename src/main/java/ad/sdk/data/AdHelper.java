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
	public static HttpResult createAd(Context mContext, String url, String jsonString, boolean isAddCookie) {
		if (isAddCookie) {
			return ApiHttpClient.post(mContext, url, jsonString);
		} else {
			return PlainHttpClient.post(mContext, url, jsonString);
		}
	}

	/**
	 * Uses the same client choice as createAd, but issues a GET with no body.
	 */
	public static HttpResult createDefaultAd(Context mContext, String url, boolean isAddCookie) {
		if (isAddCookie) {
			return ApiHttpClient.get(mContext, url);
		} else {
			return PlainHttpClient.get(mContext, url);
		}
	}
}
