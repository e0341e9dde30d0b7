package ad.sdk.data;

import android.view.View;

/**
 * AdLoader.loadPageAd refresh callback: updates ad data in-place.
 */
class RefreshCallback implements RequestCallback<PageAdResult> {
	final AdController owner;

	RefreshCallback(AdController owner) {
		this.owner = owner;
	}

	/**
	 * Unlike LoadCallback, this only passes response.data.adId to the delegate's setAdId. A null
	 * data throws inside the try and is only printed, and a non-null error reports 2004.
	 */
	@Override
	public void onResult(PageAdResult response, String error) {
		try {
			if (response != null && error == null) {
				if (response.status != null && !response.status.isSuccess()) {
					owner.callback.onAdFailed(2003, response.status.toString());
					return;
				} else {
					long startTimeMillis = System.currentTimeMillis();
					if (owner.activity != null) {
						View decorView = owner.activity.getWindow().getDecorView();
						decorView.requestLayout();
					}
					if (owner.adDelegate != null) {
						owner.adDelegate.setAdId(response.data.adId);
					}
					Logger.logDebug("刷新构建耗时:" + (System.currentTimeMillis() - startTimeMillis));
				}
			} else if (response == null && error == null) {
				owner.callback.onAdFailed(2002, "json error.");
			} else {
				owner.callback.onAdFailed(2004, error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.logDebug(response + " -- " + error);
	}
}
