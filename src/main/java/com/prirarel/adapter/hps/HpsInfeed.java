package com.prirarel.adapter.hps;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

import top.hps.api.BBAdFactory;
import top.hps.api.BBAdType;
import top.hps.api.IBBAd;

public class HpsInfeed implements IHbAd {
    private IBBAd bbAd;
    boolean visible = true;

    @Override
    public boolean isReady() {
        return true;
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

        bbAd = BBAdFactory.getInstance().getAdWork(activity, BBAdType.INFEED, new InfeedListener(this, listener));
        bbAd.load(adId);
    }

    @Override
    public void load(Activity activity, ViewGroup container, String adId, JSONObject json, IHbAdListener listener) {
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

    @Override
    public void onDestory(Activity activity) {
        if (bbAd != null) {
            bbAd.dismiss();
        }
    }
}
