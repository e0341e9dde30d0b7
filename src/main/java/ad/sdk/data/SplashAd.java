package ad.sdk.data;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Splash placement: the size ratio is fixed at 1 x 1, so only the gap ratios come from config.
 */
public class SplashAd extends BaseAdController<SplashAdView> {
    public SplashAd(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(String adId, boolean loadAndShow) {
        Logger.logDebug("AdSplash posId:" + adId);
        super.onResult(adId, loadAndShow);
        // Once active, a repeated call returns without creating another view.
        if (isActive()) {
            return;
        }
        adView = new SplashAdView(activity, this);
        // set active flag with true.
        markActive();
        if (config != null) {
            try {
                // Gap ratios are percentage strings, e.g. "5" becomes 0.05f. A non-numeric or
                // missing value throws into the catch.
                adView.setSizeRatio(1, 1)
                        .setGapRatio(Float.valueOf(config.hGapRatio) / 100f, Float.valueOf(config.wGapRatio) / 100f)
                        .setListener(listener)
                        .loadAd(activity, config.adPosId, loadAndShow);
            } catch (Exception e) {
                // 异常抓取，通知监听者
                adView.setSizeRatio(0.35f, 0.35f);
                // Reports code 2000 and returns unattached, with the active flag still set.
                listener.onAdFailed(2000, e.getMessage());
                e.printStackTrace();
                return;
            }
        }
        // 锁定发生横竖屏变化
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        adView.setVisibility(View.GONE);
        // 设置旋转角
        adView.setRotation(rotation);
        // The view fills the activity unless a content parent was supplied, in which case
        // contentParams apply.
        if (contentParent == null) {
            container = new RelativeLayout(activity);
            // width and height
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            container.addView(adView, rp);
            activity.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        } else {
            contentParent.addView(adView, contentParams);
        }
    }

    /**
     * Only delegates to the base class and adds nothing for splash.
     */
    @Override
    public void show() {
        super.show();
    }
}
