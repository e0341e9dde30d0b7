package com.baban.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.util.EnumMap;
import java.util.Map;

import ad.sdk.data.AdControllerApi;
import ad.sdk.data.AdViewApi;
import top.hps.api.BBAdType;

/**
 * The bridge an ad page calls. Each ad view registers its ad under its type; the page's click and
 * close calls name that type (BBAdType.getAdType(), e.g. "Banner") and reach that ad on the UI
 * thread.
 */
public class XTJsInterface {
    private static XTJsInterface instance;
    private Activity activity;
    private final Map<BBAdType, AdControllerApi> ads = new EnumMap<BBAdType, AdControllerApi>(BBAdType.class);

    private XTJsInterface() {
    }

    /**
     * One bridge for the process; the activity given last is the one whose UI thread it uses.
     */
    public static synchronized XTJsInterface getInstance(Activity activity) {
        if (instance == null) {
            instance = new XTJsInterface();
        }
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    public synchronized void init(AdControllerApi ad, BBAdType type) {
        ads.put(type, ad);
    }

    public synchronized void reset() {
        ads.clear();
    }

    private synchronized AdControllerApi find(String adType) {
        for (BBAdType type : BBAdType.values()) {
            if (type.getAdType().equals(adType)) {
                return ads.get(type);
            }
        }
        return null;
    }

    private void runOnUi(Runnable task) {
        if (activity != null) {
            activity.runOnUiThread(task);
        } else {
            task.run();
        }
    }

    /**
     * The ad was clicked: its view's listener hears onAdClick.
     */
    @JavascriptInterface
    public void click(String adType) {
        final AdControllerApi ad = find(adType);
        if (ad != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    AdViewApi view = ad.getAdView();
                    if (view != null && view.getListener() != null) {
                        view.getListener().onAdClick();
                    }
                }
            });
        }
    }

    /**
     * The page's close button: the ad is dismissed.
     */
    @JavascriptInterface
    public void close(String adType) {
        final AdControllerApi ad = find(adType);
        if (ad != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    ad.dismiss();
                }
            });
        }
    }
}
