package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class InterstitialAdView extends BaseAdView<InterstitialAdView> {
	
	public InterstitialAdView(Context context, AdControllerApi config) {
		this(context, null, config);
	}

	public InterstitialAdView(Context context, AttributeSet attrs,
			AdControllerApi config) {
		this(context, attrs, 0, config);
	}

	public InterstitialAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi config) {
		super(context, attrs, defStyle, config);
	}
	
    @Override
    public void loadAd(Activity activity, String requestId, boolean disclaimer) {
        super.loadAd(activity, requestId, disclaimer);
        // adView is non-null here because super.loadAd has just created it.
        adView.getXtInterface().init(adConfig, BBAdType.INTERSTITIAL);
        adView.setOriginal(true);
    }
}
