package core.util;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.data.DeviceInfo2;
import ad.sdk.data.SystemPropUtils;

/**
 * The device facts DeviceInfo2 lacks. Like DeviceInfo2, a fact that cannot be read is "uk".
 */
public class DeviceInfo {

    /**
     * The board platform, e.g. "msm8998" or "mt6765".
     */
    public static String getPlatform() {
        String platform = SystemPropUtils.getSystemPropertyCached("ro.board.platform");
        return TextUtils.isEmpty(platform) ? "uk" : platform;
    }

    /**
     * Width and height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        return DeviceInfo2.getScreenWidth(context) + "x" + DeviceInfo2.getScreenHeight(context);
    }

    public static int dip2px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
