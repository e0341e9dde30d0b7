/*
 * Adds to IBBAd what the SDK needs internally: the placed view, a refresh under a new ad id, and
 * an active flag that BaseAdController keeps.
 */
package ad.sdk.data;

import top.hps.api.IBBAd;

/**
 * An ad as the SDK drives it: the app's calls of IBBAd, plus its view, the refresh of its ad and
 * the flag that says it is loaded.
 */
public interface AdControllerApi extends IBBAd {
    AdViewApi getAdView();

    void setAdId(String adId);

    void markActive();

    void markInactive();

    boolean isActive();
}
