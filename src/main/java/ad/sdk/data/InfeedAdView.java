/*
 * Ad view that lets the base loadAd build the web views, then initializes the main view's
 * interface with the controller and the INFEED type.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class InfeedAdView extends BaseAdView<InfeedAdView> {

	public InfeedAdView(Context context, AdControllerApi controller) {
		this(context, null, controller);
	}

	public InfeedAdView(Context context, AttributeSet attrs,
			AdControllerApi controller) {
		this(context, attrs, 0, controller);
	}

	public InfeedAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi controller) {
		super(context, attrs, defStyle, controller);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean showWhenReady) {
        // The base call must come first, because it releases the old views and creates the webView
        // that the next line uses.
        super.loadAd(activity, requestId, showWhenReady);
        // webView exists after super.loadAd. Unlike the banner and interstitial views, this view
        // does not call setOriginal(true).
        webView.getXtInterface().init(controller, BBAdType.INFEED);
    }
}
