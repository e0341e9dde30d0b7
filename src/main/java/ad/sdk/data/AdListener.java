/*
 * The callbacks an ad's views report to; BBAdAdapter implements them and forwards each one to the
 * app.
 */
package ad.sdk.data;

/**
 * The events of one ad, as its views report them.
 */
public interface AdListener {
    void onAdReady();

    void onAdFailed(int code, String errMsg);

    void onAdShow();

    void onAdDismissed();

    void onAdClick();
}
