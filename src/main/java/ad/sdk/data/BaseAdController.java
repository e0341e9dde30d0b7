/*
 * Holds the state that every placement shares and the IBBAd calls built on it. load and
 * loadAndShow both go to onResult with the show flag, and subclasses extend onResult to build
 * adView. onAdInfo must have stored config before then for the view to be sized and loaded. show,
 * hide and dismiss act on adView and do nothing when no view exists. dismiss also clears the
 * active flag, so the next load builds a new view.
 */
package ad.sdk.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * What the four placements share: the ad's data from the page answer (config), its view, where
 * the view goes, and the active flag. Each placement builds and places its view in onResult.
 */
public abstract class BaseAdController<V extends BaseAdView<V>> implements AdControllerApi {
    protected Activity activity;
    protected AdListener listener;
    protected V adView;
    protected ScreenAdData config;
    /**
     * Kept so that a rotation set before the view exists is applied when onResult builds it.
     */
    protected float rotation = 0f;
    /**
     * The full-screen layer the view is placed in, unless the app gave its own parent.
     */
    protected RelativeLayout container;
    /**
     * Set by setContentView; when it is non-null, the view goes in here with contentParams instead
     * of a container.
     */
    protected ViewGroup contentParent;
    protected ViewGroup.LayoutParams contentParams;
    /**
     * True from the first onResult that builds a view until dismiss; placements check it so that
     * they build only once.
     */
    private boolean active;

    @Override
    public void onResult(String adId, boolean loadAndShow) {
        // The base version only logs; subclasses call it first and then build their view.
        Logger.logDebug("load posId:" + adId + " show:" + loadAndShow);
    }

    @Override
    public void onAdInfo(ScreenAdData data) {
        config = data;
    }

    @Override
    public void load(String adId) {
        onResult(adId, false);
    }

    @Override
    public void loadAndShow(String adId) {
        onResult(adId, true);
    }

    @Override
    public AdViewApi getAdView() {
        return adView;
    }

    /**
     * Refresh: keeps the new ad's id and loads the slot's page again, which now shows that ad.
     */
    @Override
    public void setAdId(String adId) {
        // Needs both config and a view, so before the first load this does nothing.
        if (config != null && adView != null) {
            config.adId = adId;
            // The page is loaded again by the slot id, config.adPosId; the new ad id travels only
            // in config.adId.
            adView.loadUrl(config.adPosId);
        }
    }

    @Override
    public void show() {
        if (adView != null) {
            // The view is made visible before its showContent runs.
            adView.setVisibility(View.VISIBLE);
            adView.showContent();
        }
    }

    @Override
    public void hide() {
        if (adView != null) {
            // Hiding keeps the view and its page; only dismiss releases them.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the view off the screen, releases it and reports onAdDismissed. An ad that built no
     * view only turns inactive.
     */
    @Override
    public void dismiss() {
        // Cleared first, so even when no view exists the next load may build one.
        markInactive();
        if (adView == null) {
            return;
        }
        // Without an app parent, the banner sits inside container, so removing container takes the
        // banner with it.
        View placed = container != null ? container : adView;
        // A view that was never attached has no parent; it is only released.
        if (placed.getParent() instanceof ViewGroup) {
            ((ViewGroup) placed.getParent()).removeView(placed);
        }
        adView.release();
        // Clearing the view makes later show, hide and dismiss calls do nothing, so a second
        // dismiss reports nothing.
        adView = null;
        container = null;
        // Reported only when a view was actually torn down.
        listener.onAdDismissed();
    }

    @Override
    public void setAdRotation(float rotation) {
        this.rotation = rotation;
        if (adView != null) {
            adView.setRotation(rotation);
        }
    }

    @Override
    public void setContentView(ViewGroup contentParent, ViewGroup.LayoutParams params) {
        // Only recorded here; onResult reads it when it places the view, so it must be set before
        // the load.
        this.contentParent = contentParent;
        this.contentParams = params;
    }

    @Override
    public void markActive() {
        active = true;
    }

    @Override
    public void markInactive() {
        active = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
