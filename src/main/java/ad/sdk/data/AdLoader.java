/*
 * Static entry points that hand each ad request and its callback to the RequestManager singleton;
 * the three calls differ only in the request type and which RequestManager method receives it.
 */
package ad.sdk.data;

import android.content.Context;

public class AdLoader {

	public static void loadJsonAd(Context context, AdRequest request,
			RequestCallback<JsonAdResult> callback) {
		RequestManager.getInstance().loadAdWithSpec(context, request, callback);
	}

	public static void loadPageAd(Context context, PageAdRequest request,
			RequestCallback<PageAdResult> callback) {
		RequestManager.getInstance().loadAdWithRequest(context, request, callback);
	}

	public static void loadSimpleAd(Context context,
			RequestCallback<SimpleAdResult> callback) {
		RequestManager.getInstance().loadAd(context, callback);
	}

}
