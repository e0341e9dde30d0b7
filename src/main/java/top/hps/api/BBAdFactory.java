package top.hps.api;

import android.app.Activity;
import android.content.Context;

import ad.sdk.data.AdManager;

/**
 * Adds no behaviour of its own: every override passes its arguments unchanged to AdManager and
 * returns its result.
 */
public class BBAdFactory extends AdManager {

    /**
     * Private, so outside code can neither construct nor subclass this factory.
     */
    private BBAdFactory() {}

    /**
     * SDK 初始化
     * @param context Context
     * @param initListener 初始化回调
     */
    @Override
    public void init(Context context, IBBAdInitListener initListener) {
        super.init(context, initListener);
    }

    /**
     * SDK 初始化
     * @param context Context
     * @param initListener 初始化回调
     * @param appId AppId
     * @param appName AppName
     */
    @Override
    public void init(Context context, IBBAdInitListener initListener, String appId, String appName) {
        super.init(context, initListener, appId, appName);
    }

    /**
     * 获取广告工作者
     * @param act Activity
     * @param type 广告类型
     * @param adListener 广告回调
     * @return 广告加载任务
     */
    @Override
    public IBBAd getAdWork(Activity act, BBAdType type, IBBAdListener adListener) {
        return super.getAdWork(act, type, adListener);
    }

    /**
     * 关闭广告
     * @param act Activity
     */
    @Override
    public void closeAdWork(Activity act) {
        super.closeAdWork(act);
    }
}
