package com.prirarel.adapter.hps;

import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;

import top.hps.api.IBBAdInitListener;

class EntryInitListener implements IBBAdInitListener {

    final HpsEntry entry;
    EntryInitListener(HpsEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onFail(int code, String msg) {
        Ut.logE("bb init fail code:" + code + " ,msg:" + msg);
        if (entry.mInitListener != null) {
            entry.mInitListener.onFail(new HbAdError(code, msg));
        }
    }

    @Override
    public void onSuccess() {
        Ut.logI("bb init success");
        if (entry.mInitListener != null) {
            entry.mInitListener.onSuccess();
        }
    }
}
