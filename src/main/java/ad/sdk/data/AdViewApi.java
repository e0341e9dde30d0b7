package ad.sdk.data;

import android.app.Activity;

/**
 * T is the implementing view type, so setters chain on the concrete class. setGapRatio takes
 * height before width, while setSizeRatio takes width first.
 */
public interface AdViewApi<T> {
    /**
     * 加载并显示广告
     * @param activity Activity
     * @param requestId 请求
     * @param showWhenReady 加载完成后即显示
     */
    void loadAd(Activity activity, String requestId, boolean showWhenReady);

    /**
     * 加载广告的URL
     * @param url 广告地址URL
     */
    void loadUrl(String url);

    /**
     * 显示广告内容
     */
    void showContent();

    /**
     * 设置布局按屏幕的大小比例对齐
     *
     * @param width 宽度比例
     * @param height 高度比例
     * @return 返回自身，用于串联
     */
    T setSizeRatio(float width, float height);

    /**
     * 设置间隙,没有单位,表示屏幕大小的比例
     *
     * @param height 纵向间隙
     * @param width  横向间隙
     * @return 返回自身，用于串联
     */
    T setGapRatio(float height, float width);

    /**
     * 设置回调监听
     * @param listener 回调的实现
     * @return 当前视图
     */
    T setListener(AdListener listener);
    /**
     * Returns whatever setListener stored, which may be null.
     */
    AdListener getListener();

    /**
     * 获取预设的横向间隙，像素单位
     *
     * @return 返回横向间隙，像素单位
     */
    float getWGap();

    /**
     * 获取预设的纵向间隙，像素单位
     *
     * @return 返回纵向间隙，像素单位
     */
    float getHGap();

    /**
     * 内容旋转角度
     * @param rotation 旋转角度
     */
    void setContentRotation(float rotation);

    /**
     * 在第二个视图中打开地址
     * @param url 地址
     */
    void loadSecondaryUrl(String url);

    /**
     * 不再使用时，彻底释放广告视图
     */
    void release();

    /**
     * 隐藏广告内容
     */
    void hideContent();
}
