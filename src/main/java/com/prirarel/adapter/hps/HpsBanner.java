package com.prirarel.adapter.hps;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.banner.BaseHbBanner;

import org.json.JSONObject;

import top.hps.api.BBAdFactory;
import top.hps.api.BBAdType;
import top.hps.api.IBBAd;

public class HpsBanner extends BaseHbBanner {
    private IBBAd bbAd;
    boolean visible = true;

    @Override
    public void onDestory(Activity activity) {
        if (bbAd != null) {
            bbAd.dismiss();
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        this.visible = visible;
        if (bbAd != null) {
            if (visible) {
                bbAd.show();
            } else {
                bbAd.hide();
            }
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String adId, JSONObject json, IHbAdListener listener) {

        bbAd = BBAdFactory.getInstance().getAdWork(activity, BBAdType.BANNER, new BannerListener(this, listener));
        bbAd.load(adId);
    }

   

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }
}
