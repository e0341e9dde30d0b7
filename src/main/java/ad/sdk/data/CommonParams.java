/*
 * Snapshot of the request parameters, taken once in the constructor from ConfigHolder,
 * PackageUtils, DeviceInfo, OperatorResolver and NetworkUtils. Fields are written under their
 * JsonKey names, so screenWidth goes out as "sw". Values do not change after construction; a new
 * instance reads everything again.
 */
package ad.sdk.data;

import android.content.Context;

/**
 * The parameters every request to the ad service carries: the app's config and channel ids, its
 * package and version, and facts about the device and its network.
 */
public class CommonParams {
    @JsonKey(key = "appId")
    public String appId;
    @JsonKey(key = "cnId")
    public String cnId;
    @JsonKey(key = "pkg")
    public String pkg;
    @JsonKey(key = "ver")
    public String ver;
    @JsonKey(key = "brand")
    public String brand;
    @JsonKey(key = "model")
    public String model;
    @JsonKey(key = "os")
    public String os;
    @JsonKey(key = "sdk")
    public String sdk;
    @JsonKey(key = "androidId")
    public String androidId;
    @JsonKey(key = "imei")
    public String imei;
    @JsonKey(key = "operator")
    public String operator;
    @JsonKey(key = "net")
    public String net;
    @JsonKey(key = "sw")
    public String screenWidth;
    @JsonKey(key = "sh")
    public String screenHeight;

    public CommonParams(Context context) {
        ChannelConfig channel = ConfigHolder.getInstance().getChannel();
        appId = ConfigHolder.getInstance().getConfigId();
        // A missing channel leaves cnId null instead of failing.
        cnId = channel == null ? null : channel.cnId;
        pkg = PackageUtils.getAppPackageName(context);
        ver = PackageUtils.getVersionName(context);
        brand = DeviceInfo.getBrand();
        model = DeviceInfo.getModel();
        os = DeviceInfo.getOsVersion();
        sdk = DeviceInfo.getSdkVersion();
        // getAndroidId gives null only for a null context; otherwise the DeviceInfo getters used
        // here fall back to "uk".
        androidId = DeviceInfo.getAndroidId(context);
        imei = DeviceInfo.getImei(context);
        operator = OperatorResolver.getInstance(context).getDefaultOperatorCode(context);
        // The enum constant's name is what gets sent, so renaming a constant changes the value on
        // the wire.
        net = NetworkUtils.getNetworkType(context).name();
        // Pixel counts as strings, e.g. "1080", or "uk" when there is no display.
        screenWidth = DeviceInfo.getScreenWidth(context);
        screenHeight = DeviceInfo.getScreenHeight(context);
    }
}
