/*
 * Sits between an ad's views and the app's IBBAdListener. Every AdListener event is passed on
 * unchanged. Show and click first send an AdRequest event report through AdLoader.loadJsonAd with
 * a NoopCallback. The report carries whatever setAdId stored last, so the id should be set before
 * the first show.
 */
package ad.sdk.data;

import android.app.Activity;

import top.hps.api.BBAdType;
import top.hps.api.IBBAdListener;

/**
 * Passes each event of an ad on to the app's listener. A show and a click are also reported to
 * the ad service for the slot set last.
 */
public class BBAdAdapter implements AdListener {
    private final Activity activity;
    private final BBAdType adType;
    private final IBBAdListener listener;
    private String adId;

    public BBAdAdapter(Activity activity, BBAdType adType, IBBAdListener listener) {
        this.activity = activity;
        this.adType = adType;
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * The report is started before the app's listener is called for the same event.
     */
    private void report(String event) {
        AdRequest request = new AdRequest();
        // If setAdId was never called, this is null and goes into the report as it is.
        request.adPosId = adId;
        request.adType = adType.getAdType();
        request.event = event;
        AdLoader.loadJsonAd(activity, request, new NoopCallback(this));
    }

    @Override
    public void onAdReady() {
        listener.onAdReady();
    }

    @Override
    public void onAdFailed(int code, String errMsg) {
        listener.onAdFailed(code, errMsg);
    }

    @Override
    public void onAdShow() {
        report("show");
        listener.onAdShow();
    }

    @Override
    public void onAdDismissed() {
        listener.onAdDismissed();
    }

    @Override
    public void onAdClick() {
        report("click");
        listener.onAdClick();
    }
}
