package ad.sdk.data;

import android.Manifest;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import top.hps.api.BBAdType;
import top.hps.api.IBBAdListener;

/**
 * Facade over a single per-type controller chosen at construction. Every call is forwarded to
 * adDelegate, and failures reach the app through the BBAdAdapter wrapper as numeric codes.
 */
public class AdController implements AdControllerApi {
    AdControllerApi adDelegate;
    Activity activity;
    private BBAdType adType;
    private BBAdAdapter listenerWrapper;
    AdListener callback;
    private String posId;
    private boolean loadAndShow;

    /**
     * Only BANNER, INTERSTITIAL, SPLASH and INFEED are accepted. Any other type leaves adDelegate
     * null and throws.
     */
    public AdController(Activity activity, BBAdType adType, IBBAdListener listener) {
        this.listenerWrapper = new BBAdAdapter(activity, adType, listener);
        switch (adType) {
            case BANNER:
                adDelegate = new BannerAdController(activity, listenerWrapper);
                break;
            case INTERSTITIAL:
                adDelegate = new InterstitialAd(activity, listenerWrapper);
                break;
            case SPLASH:
                adDelegate = new SplashAd(activity, listenerWrapper);
                break;
            case INFEED:
                adDelegate = new InfeedAd(activity, listenerWrapper);
                break;
        }
        if (adDelegate == null) {
            throw new IllegalArgumentException("check ad type,pls.");
        }
        this.callback = listenerWrapper;
        this.activity = activity;
        this.adType = adType;
    }

	private boolean hasPermission(String permission) {
		if (this.activity != null && !TextUtils.isEmpty(permission)) {
			Logger.logDebug("permission:" + ContextCompat.checkSelfPermission(this.activity, permission));
			// checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so ">=
			// 0" means granted. A null activity or an empty name counts as not granted.
			return ContextCompat.checkSelfPermission(this.activity, permission) >= 0;
		}
		return false;
	}

    @Override
    public AdViewApi getAdView() {
        if (adDelegate != null) {
            return adDelegate.getAdView();
        }
        return null;
    }

    @Override
    public void onAdInfo(ScreenAdData data) {
    }

    /**
     * Re-requests page data for the posId stored by the last sent onResult, and the adId argument
     * is not used. With no network it reports 2004.
     */
    @Override
    public void setAdId(String adId) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            this.callback.onAdFailed(2004, "check network.");
            Logger.logDebug("network error.");
        } else {
            AdInfo adInfo = new AdInfo();
            adInfo.adPosId = this.posId;
            adInfo.adType = adType.getAdType();
            PageAdRequest request = new PageAdRequest(activity);
            request.adInfo = adInfo;
            request.location = SharedPrefReader.getString(activity, Keys.PREF_NAME, Keys.PREF_KEY, "");
            request.apks = PackageUtils.refreshPackageCache(activity);
            AdLoader.loadPageAd(activity, request, new RefreshCallback(this));
        }

    }

    /**
     * Check order: an empty id throws, an active delegate reports 2008, missing
     * WRITE_EXTERNAL_STORAGE reports 2005, and no network reports 2004. posId and loadAndShow are
     * stored only when the request is actually sent.
     */
    @Override
    public void onResult(String adId, boolean loadAndShow) {
        Logger.logDebug("show posId:" + adId);
        if (TextUtils.isEmpty(adId)) {
            throw new IllegalArgumentException("posId is nil.");
        }
        if (isActive()) {
            // multiple load requests.
            callback.onAdFailed(2008, "mul load.");
        } else {
            // The wrapper receives the id before the permission and network checks run.
            listenerWrapper.setAdId(adId);
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                callback.onAdFailed(2005, "not found " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!NetworkUtils.isNetworkAvailable(activity)) {
                this.callback.onAdFailed(2004, "check network.");
                Logger.logDebug("network error.");
            } else {
                this.posId = adId;
                this.loadAndShow = loadAndShow;
                AdInfo adInfo = new AdInfo();
                adInfo.adPosId = this.posId;
                adInfo.adType = adType.getAdType();
                PageAdRequest request = new PageAdRequest(activity);
                request.adInfo = adInfo;
                request.location = SharedPrefReader.getString(activity, Keys.PREF_NAME, Keys.PREF_KEY, "");
                request.apks = PackageUtils.refreshPackageCache(activity);
                // LoadCallback keeps its own final copies of loadAndShow and adId, so a later call
                // cannot change what this response triggers.
                AdLoader.loadPageAd(activity, request, new LoadCallback(this, loadAndShow, adId));
            }
        }
    }

    @Override
    public void markActive() {
        if (adDelegate != null) {
            adDelegate.markActive();
        }
    }

    @Override
    public void markInactive() {
        if (adDelegate != null) {
            adDelegate.markInactive();
        }
    }

    @Override
    public boolean isActive() {
        if (adDelegate != null) {
            return adDelegate.isActive();
        }
        return false;
    }

    @Override
    public void dismiss() {
        if (adDelegate != null) {
            adDelegate.dismiss();
        }
    }

    @Override
    public void hide() {
        if (adDelegate != null) {
            adDelegate.hide();
        }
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
    public void setAdRotation(float rotation) {
        if (adDelegate != null) {
            adDelegate.setAdRotation(rotation);
        }
    }

    @Override
    public void setContentView(ViewGroup contentParent, ViewGroup.LayoutParams params) {
        if (adDelegate != null) {
            adDelegate.setContentView(contentParent, params);
        }
    }

    /**
     * The decor view is asked to re-layout after show, even when there is no delegate.
     */
    @Override
    public void show() {
        if (adDelegate != null) {
            adDelegate.show();
        }
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.requestLayout();
        }
    }
}
