package com.prirarel.adapter.hps;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import top.hps.api.IBBAdListener;

class InfeedListener implements IBBAdListener {
    final HpsInfeed infeed;
    final IHbAdListener listener;

    InfeedListener(HpsInfeed infeed, IHbAdListener listener) {
        this.infeed = infeed;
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
        infeed.setVisibility(infeed.visible);
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }
}
