package ad.sdk.data;

import android.view.View;

/**
 * AdLoader.loadPageAd callback: passes the ad data on and triggers the view load.
 */
class LoadCallback implements RequestCallback<PageAdResult> {
	final AdController owner;
	final boolean showOnLoad;
	final String posId;

	LoadCallback(AdController owner, boolean showOnLoad, String posId) {
		this.owner = owner;
		this.showOnLoad = showOnLoad;
		this.posId = posId;
	}

	/**
	 * A non-null error reports 2004. An unsuccessful status reports 2003, and a null
	 * response with a null error reports 2002. Exceptions are printed and swallowed. On success
	 * the data reaches the delegate before load or loadAndShow, which use the posId captured when
	 * the request was made.
	 */
	@Override
	public void onResult(PageAdResult response, String error) {
		try {
			Logger.logDebug(response + " -- " + error);
			if (response != null && error == null) {
				if (response.status != null && !response.status.isSuccess()) {
					owner.callback.onAdFailed(2003, response.status.toString());
				} else {
					owner.adDelegate.onAdInfo(response.data);
					long startTimeMillis = System.currentTimeMillis();
					if (showOnLoad) {
						owner.adDelegate.loadAndShow(posId);
					} else {
						owner.adDelegate.load(posId);
					}
					if (owner.activity != null) {
						View decorView = owner.activity.getWindow().getDecorView();
						decorView.requestLayout();
					}
					Logger.logDebug("构建耗时:" + (System.currentTimeMillis() - startTimeMillis));
				}
			} else if (response == null && error == null) {
				owner.callback.onAdFailed(2002, "json error.");
			} else {
				owner.callback.onAdFailed(2004, error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
