// Stand-in for the mediation host's ad listener: not this project's code. The host hands one to
// each ad it shows; only the events the adapter reports are here.
package com.prirarel.ad;

public interface IHbAdListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(HbAdError error);

    void onAdReady();

    void onAdShow();
}
