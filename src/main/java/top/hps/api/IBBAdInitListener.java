package top.hps.api;

/**
 * Passed to BBAdFactory.init to receive the outcome of SDK start-up.
 */
public interface IBBAdInitListener {
    /**
     * AD SDK 初始化成功
     */
    void onSuccess();

    /**
     * AD SDK 初始化失败
     * @param code  错误码
     * @param errMsg 错误详情
     */
    void onFail(int code, String errMsg);
}
