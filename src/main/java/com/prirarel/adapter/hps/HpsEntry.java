package com.prirarel.adapter.hps;

import android.app.Activity;

import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;

import top.hps.api.BBAdFactory;

public class HpsEntry extends BaseHbAdEntry {

	public HpsEntry() {
        this.sdkNm = HpsConstants.sdkNm;
        this.sdkVer = HpsConstants.sdkVer;
        this.sdkPermission = HpsConstants.sdkPermission;
    }
	@Override
	public void onActivityCreate(Activity activity) {
	}

	@Override
	public void onApplicationCreate() {

		if (mInitParams == null) {
			if (mInitListener != null) {
				mInitListener.onFail(new HbAdError(111, HpsConstants.initParamsNullMsg));
			}
			return;
		}

		Class<?> bbAdFactoryClass = Ut.getCls(mContext.getClassLoader(), HpsConstants.bbAdFactoryClassName);
		if (bbAdFactoryClass == null) {
			if (mInitListener != null) {
				mInitListener.onFail(new HbAdError(112, HpsConstants.sdkClassNotFoundMsg));
			}
			return;
		}

		String appId = mInitParams.optString(HpsConstants.appKeyName);
		if (appId == null || appId.trim().isEmpty()) {
			if (mInitListener != null) {
				mInitListener.onFail(new HbAdError(111, HpsConstants.appKeyEmptyMsg));
			}
			return;
		}

		String channelId = mInitParams.optString(HpsConstants.channelKeyName);
		if (channelId == null || channelId.trim().isEmpty()) {
			if (mInitListener != null) {
				mInitListener.onFail(new HbAdError(111, HpsConstants.channelEmptyMsg));
			}
			return;
		}

		BBAdFactory.getInstance().init(mContext, new EntryInitListener(this), appId, channelId);

	}

	@Override
	public void exit(Activity activity) {
		BBAdFactory.getInstance().closeAdWork(activity);
	}

}
