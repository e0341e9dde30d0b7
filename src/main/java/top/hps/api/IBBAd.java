package top.hps.api;

import android.view.ViewGroup;

import ad.sdk.data.AdCallback;

/**
 * Extends AdCallback, so implementations must also fulfil that callback contract alongside the
 * load, show and layout methods below.
 */
public interface IBBAd extends AdCallback {
    /**
     * 加载广告
     * @param adId 请求广告单元 Id
     */
    void load(String adId);

    /**
     * 加载并展示广告
     * @param adId 请求广告单元 Id
     */
    void loadAndShow(String adId);

    /**
     * 设置广告容器布局
     * @param container 父级布局
     * @param params 布局参数
     */
    void setContentView(ViewGroup container, ViewGroup.LayoutParams params);

    /**
     * 显示广告
     */
    void show();

    /**
     * 隐藏广告
     */
    void hide();

    /**
     * 卸载广告
     */
    void dismiss();

    /**
     * 设置广告旋转
     * @param orientation 旋转方向
     */
    void setAdRotation(float orientation);
}
