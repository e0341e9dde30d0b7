package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class SplashAd2 extends BaseAdView<SplashAd2> {

	public SplashAd2(Context context, AdController2 config) {
		this(context, null, config);
	}

	public SplashAd2(Context context, AttributeSet attrs,
			AdController2 config) {
		this(context, attrs, 0, config);
	}

	public SplashAd2(Context context, AttributeSet attrs, int defStyle,
			AdController2 config) {
		super(context, attrs, defStyle, config);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean disclaimer) {
        super.loadAd(activity, requestId, disclaimer);
        adView.getXtInterface().init(adConfig, BBAdType.SPLASH);
        adView.setOriginal(true);
    }
}
