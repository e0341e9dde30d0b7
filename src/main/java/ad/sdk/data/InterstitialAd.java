package ad.sdk.data;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Interstitial placement: the view always goes into a full-screen container centred in the
 * activity. contentParent is not consulted.
 */
public class InterstitialAd extends BaseAdController<InterstitialAdView> {

    public InterstitialAd(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(String adId, boolean loadAndShow) {
        Logger.logDebug("AdInterstitial posId:" + adId);
        super.onResult(adId, loadAndShow);
        // Once active, a repeated call returns without creating another view.
        if (isActive()) {
            return;
        }
        adView = new InterstitialAdView(activity, this);
        // set active flag.
        markActive();
        if (config != null) {
            try {
                // Percentage strings again: widthRatio "35" becomes 0.35f. heightRatio must be an
                // integer string or this throws.
                adView.setSizeRatio(Float.valueOf(config.widthRatio) / 100, Integer.valueOf(config.heightRatio) / 100f)
                        .setGapRatio(Float.valueOf(config.hGapRatio) / 100f, Float.valueOf(config.wGapRatio) / 100f)
                        .setListener(listener)
                        .loadAd(activity, config.adPosId, loadAndShow);
            } catch (Exception e) {
                // 异常抓取，通知监听者
                adView.setSizeRatio(0.35f, 0.35f);
                // Reports code 2000 and returns without attaching anything, while the active flag
                // stays set.
                listener.onAdFailed(2000, e.getMessage());
                e.printStackTrace();
                return;
            }
        }
        // 锁定发生横竖屏变化
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        container = new RelativeLayout(activity);
        // width and height
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // Centres the view inside the full-screen container.
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setVisibility(View.GONE);
        // 设置旋转角
        adView.setRotation(rotation);
        // add ad object.
        container.addView(adView, rp);
        activity.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }
}
