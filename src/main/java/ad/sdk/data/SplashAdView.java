/*
 * Splash variant of BaseAdView. It keeps the superclass's loading and, after each load, sets up
 * the web view's interface for the splash ad type and marks the view as original.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class SplashAdView extends BaseAdView<SplashAdView> {

	public SplashAdView(Context context, AdControllerApi controller) {
		this(context, null, controller);
	}

	public SplashAdView(Context context, AttributeSet attrs,
			AdControllerApi controller) {
		this(context, attrs, 0, controller);
	}

	public SplashAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi controller) {
		super(context, attrs, defStyle, controller);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean showWhenReady) {
        // The splash setup runs after the base load, so it acts on whatever state the base load
        // left on webView and the controller.
        super.loadAd(activity, requestId, showWhenReady);
        webView.getXtInterface().init(controller, BBAdType.SPLASH);
        webView.setOriginal(true);
    }
}
