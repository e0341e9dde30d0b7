package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class BannerAdView extends BaseAdView<BannerAdView> {

	public BannerAdView(Context context, AdControllerApi config) {
		this(context, null, config);
	}

	public BannerAdView(Context context, AttributeSet attrs,
			AdControllerApi config) {
		this(context, attrs, 0, config);
	}

	public BannerAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi config) {
		super(context, attrs, defStyle, config);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean disclaimer) {
        super.loadAd(activity, requestId, disclaimer);
        // adView is non-null because super.loadAd has just created it. Banner and interstitial
        // views call setOriginal(true); the infeed view does not.
        adView.getXtInterface().init(adConfig, BBAdType.BANNER);
        adView.setOriginal(true);
    }
}
