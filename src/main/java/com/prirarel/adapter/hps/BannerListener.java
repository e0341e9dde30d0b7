package com.prirarel.adapter.hps;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import top.hps.api.IBBAdListener;

class BannerListener implements IBBAdListener {
    final HpsBanner banner;
    final IHbAdListener listener;

    BannerListener(HpsBanner banner, IHbAdListener listener) {
        this.banner = banner;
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
        banner.setVisibility(banner.visible);
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }
}
