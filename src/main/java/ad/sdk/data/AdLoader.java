package ad.sdk.data;

import android.content.Context;

/**
 * Static entry points to the AdManager singleton. Each request type pairs with its own result
 * type.
 */
public class AdLoader {

	public static void loadJsonAd(Context context, AdRequest request,
			AdCallback<JsonAdResult> callback) {
		AdManager.getInstance().loadAdWithSpec(context, request, callback);
	}

	public static void loadPageAd(Context context, PageAdRequest request,
			AdCallback<PageAdResult> callback) {
		AdManager.getInstance().loadAdWithRequest(context, request, callback);
	}

	public static void loadSimpleAd(Context context,
			AdCallback<SimpleAdResult> callback) {
		AdManager.getInstance().loadAd(context, callback);
	}

}
