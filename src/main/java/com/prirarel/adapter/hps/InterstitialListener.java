package com.prirarel.adapter.hps;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import top.hps.api.IBBAdListener;

class InterstitialListener implements IBBAdListener {
    final HpsInterstial interstitial;
    final IHbAdListener listener;

    InterstitialListener(HpsInterstial interstitial, IHbAdListener listener) {
        this.interstitial = interstitial;
        this.listener = listener;
    }

    @Override
    public void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public void onAdDismissed() {
        listener.onAdDismissed();
    }

    @Override
    public void onAdFailed(int error, String message) {
        listener.onAdFailed(new HbAdError(error, message));
    }

    @Override
    public void onAdReady() {
        listener.onAdReady();
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }
}
