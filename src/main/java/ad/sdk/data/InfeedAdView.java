package ad.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import top.hps.api.BBAdType;

public class InfeedAdView extends BaseAdView<InfeedAdView> {

	public InfeedAdView(Context context, AdControllerApi config) {
		this(context, null, config);
	}

	public InfeedAdView(Context context, AttributeSet attrs,
			AdControllerApi config) {
		this(context, attrs, 0, config);
	}

	public InfeedAdView(Context context, AttributeSet attrs, int defStyle,
			AdControllerApi config) {
		super(context, attrs, defStyle, config);
	}

    @Override
    public void loadAd(Activity activity, String requestId, boolean disclaimer) {
        super.loadAd(activity, requestId, disclaimer);
        // adView exists after super.loadAd. Unlike the banner and interstitial views, this view
        // does not call setOriginal(true).
        adView.getXtInterface().init(adConfig, BBAdType.INFEED);
    }
}
