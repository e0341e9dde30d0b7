/*
 * Ad view that lets the base loadAd build the web views, then initializes the main view's
 * interface with the INTERSTITIAL type and calls setOriginal(true) on it.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class InterstitialAdView extends BaseAdView<InterstitialAdView> {
	
	public InterstitialAdView(Context context, AdControllerApi controller) {
		this(context, null, controller);
	}

	public InterstitialAdView(Context context, AttributeSet attrs,
			AdControllerApi controller) {
		this(context, attrs, 0, controller);
	}

	public InterstitialAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi controller) {
		super(context, attrs, defStyle, controller);
	}
	
    @Override
    public void loadAd(Activity activity, String requestId, boolean showWhenReady) {
        // Every loadAd replaces webView with a fresh instance, so this setup runs again on each
        // load.
        super.loadAd(activity, requestId, showWhenReady);
        // webView is non-null here because super.loadAd has just created it.
        webView.getXtInterface().init(controller, BBAdType.INTERSTITIAL);
        webView.setOriginal(true);
    }
}
