package ad.sdk.data;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Infeed placement: the view is anchored to one screen corner picked by config.position, unless a
 * content parent was supplied.
 */
public class InfeedAd extends BaseAdController<InfeedAdView> {

    public InfeedAd(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(String adId, boolean loadAndShow) {
        Logger.logDebug("AdInfeed posId:" + adId);
        super.onResult(adId, loadAndShow);
        // Checked after super.onResult. Once the controller is active, a repeated call returns
        // without building a second view.
        if (isActive()) {
            return;
        }
        adView = new InfeedAdView(activity, this);
        // set active flag with true.
        markActive();
        if (config != null) {
            try {
                // Ratios arrive as percentage strings, e.g. widthRatio "35" becomes 0.35f.
                // heightRatio must parse as an integer ("35.5" throws), and any parse failure
                // lands in the catch.
                adView.setSizeRatio(Float.valueOf(config.widthRatio) / 100, Integer.valueOf(config.heightRatio) / 100f)
                        .setGapRatio(Float.valueOf(config.hGapRatio) / 100f, Float.valueOf(config.wGapRatio) / 100f)
                        .setListener(listener)
                        .loadAd(activity, config.adPosId, loadAndShow);
            } catch (Exception e) {
                // 异常抓取，通知监听者
                adView.setSizeRatio(0.35f, 0.35f);
                // Reports code 2000 and returns before the view is attached. markActive has
                // already run, so isActive stays true.
                listener.onAdFailed(2000, e.getMessage());
                e.printStackTrace();
                return;
            }
        }
        // 锁定发生横竖屏变化
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Starts GONE, so attaching it below does not display it yet.
        adView.setVisibility(View.GONE);
        // 设置旋转角
        adView.setRotation(rotation);
        if (contentParent == null) {
            container = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            // "1" is top-right, "2" top-left and "3" bottom-left. Any other value, including a
            // null position or no config, is bottom-right. The gaps become margins from the two
            // anchored edges.
            if (config != null && "1".equals(config.position)) {
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rp.topMargin = (int) adView.getHGap();
                rp.rightMargin = (int) adView.getWGap();
            } else if (config != null && "2".equals(config.position)) {
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rp.topMargin = (int) adView.getHGap();
                rp.leftMargin = (int) adView.getWGap();
            } else if (config != null && "3".equals(config.position)) {
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rp.bottomMargin = (int) adView.getHGap();
                rp.leftMargin = (int) adView.getWGap();
            } else {
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rp.bottomMargin = (int) adView.getHGap();
                rp.rightMargin = (int) adView.getWGap();
            }
            container.addView(adView, rp);
            activity.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        } else {
            // With a caller-supplied parent the corner rules are skipped and contentParams alone
            // decide placement.
            contentParent.addView(adView, contentParams);
        }
    }
}
