package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class BannerAdView extends BaseAdView<BannerAdView> {

	public BannerAdView(Context context, AdControllerApi controller) {
		this(context, null, controller);
	}

	public BannerAdView(Context context, AttributeSet attrs,
			AdControllerApi controller) {
		this(context, attrs, 0, controller);
	}

	public BannerAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi controller) {
		super(context, attrs, defStyle, controller);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean showWhenReady) {
        super.loadAd(activity, requestId, showWhenReady);
        // webView is non-null because super.loadAd has just created it. Banner and interstitial
        // views call setOriginal(true); the infeed view does not.
        webView.getXtInterface().init(controller, BBAdType.BANNER);
        webView.setOriginal(true);
    }
}
