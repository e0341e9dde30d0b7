package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class SplashAdView extends BaseAdView<SplashAdView> {

	public SplashAdView(Context context, AdControllerApi config) {
		this(context, null, config);
	}

	public SplashAdView(Context context, AttributeSet attrs,
			AdControllerApi config) {
		this(context, attrs, 0, config);
	}

	public SplashAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi config) {
		super(context, attrs, defStyle, config);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean disclaimer) {
        super.loadAd(activity, requestId, disclaimer);
        adView.getXtInterface().init(adConfig, BBAdType.SPLASH);
        adView.setOriginal(true);
    }
}
