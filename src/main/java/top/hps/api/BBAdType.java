/*
 * Lists four ad formats, each holding a fixed text label that getAdType returns.
 */
package top.hps.api;

public enum BBAdType {
    BANNER("Banner"),               // 横幅广告
    INTERSTITIAL("Interstitial"),   // 插屏广告
    SPLASH("Splash"),               // 开屏广告
    INFEED("InFeed");               // 信息流广告

    /**
     * Set once by the constructor and not changed afterward.
     */
    private String adType;

    BBAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
