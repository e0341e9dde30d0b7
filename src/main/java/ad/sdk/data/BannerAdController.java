/*
 * Builds the banner's view in onResult, which both load and loadAndShow call. The first call
 * creates a BannerAdView and marks the controller active. If page data has arrived, it sizes the
 * view from config's percentage ratios and starts the page load. Later calls return at once while
 * the flag is set. The view starts hidden and goes either into a new full-screen RelativeLayout
 * aligned to the bottom, or into the parent given by setContentView.
 */
package ad.sdk.data;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Banner placement: the view sits at the bottom of the screen, unless a content parent was
 * supplied.
 */
public class BannerAdController extends BaseAdController<BannerAdView> {

    public BannerAdController(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(String adId, boolean loadAndShow) {
        Logger.logDebug("AdBanner posId:" + adId);
        super.onResult(adId, loadAndShow);
        // Keeps a repeated load from building a second view; only dismiss clears the flag.
        if (isActive()) {
            return;
        }
        adView = new BannerAdView(activity, this);
        // Set before the try, so it holds even when sizing throws.
        markActive();
        // Without config, the view is still created and placed, but no sizes are set and no page
        // is loaded.
        if (config != null) {
            try {
                // Ratios arrive as percentage strings, e.g. heightRatio "15" becomes 0.15f.
                adView.setSizeRatio(Float.valueOf(config.widthRatio) / 100f, Float.valueOf(config.heightRatio) / 100f)
                        .setGapRatio(Float.valueOf(config.hGapRatio) / 100f, Float.valueOf(config.wGapRatio) / 100f)
                        .setListener(listener)
                        .loadAd(activity, config.adPosId, loadAndShow);
            } catch (Exception e) {
                // Reports 2000 and returns unattached, with the active flag still set.
                listener.onAdFailed(2000, e.getMessage());
                return;
            }
        }
        // The orientation is locked whenever a view is placed, as AdDialog also does.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Starts hidden; show, or the page's showWhenReady path, makes it visible.
        adView.setVisibility(View.GONE);
        // Applies a rotation set earlier by setAdRotation, when no view existed yet.
        adView.setRotation(rotation);
        if (contentParent == null) {
            container = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The cast drops the fraction, e.g. a getHGap of 48.7 gives a 48 px margin.
            rp.bottomMargin = (int) adView.getHGap();
            container.addView(adView, rp);
            // The container spans the whole content area, and dismiss later removes this container
            // rather than just the banner.
            activity.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // The app's parent and params are used as given, with no container, so dismiss removes
            // the view itself.
            contentParent.addView(adView, contentParams);
        }
    }
}
