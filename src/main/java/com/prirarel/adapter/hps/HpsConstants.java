package com.prirarel.adapter.hps;

import android.Manifest;

import com.prirarel.Ut;

public class HpsConstants {
    
    public static final String sdkNm = Ut.UNKNOWN;
    public static final String sdkVer = "1.0.2";
    
    public static final String appKeyName = "hps_appkey";
    public static final String channelKeyName = "hps_channel";
    public static final String bbAdFactoryClassName = "top.hps.api.BBAdFactory";

    public static final String[] sdkPermission = new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, };
    public static final String channelEmptyMsg = Ut.deCode("");

    public static final String appKeyEmptyMsg = Ut.deCode("");

    public static final String initParamsNullMsg = Ut.deCode("");

    public static final String sdkClassNotFoundMsg = Ut.deCode("");

}
