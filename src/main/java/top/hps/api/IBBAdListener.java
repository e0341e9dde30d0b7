package top.hps.api;

/**
 * Passed to BBAdFactory.getAdWork; receives the events of the returned IBBAd.
 */
public interface IBBAdListener {
    /**
     * 内容准备就绪
     */
    void onAdReady();

    /**
     * 内容请求失败
     *
     * @param code   错误码
     * @param errMsg 错误详情
     */
    void onAdFailed(int code, String errMsg);

    /**
     * 内容展示
     */
    void onAdShow();

    /**
     * 内容移除
     */
    void onAdDismissed();

    /**
     * 内容被点击
     */
    void onAdClick();
}
