/*
 * Gathers device facts for request parameters as strings, each read from one platform source:
 * Build fields, display metrics, telephony, Wi-Fi, location, memory or system properties. Empty
 * answers become "uk" through orUnknown or an inline check. The chip checks build on getHardware
 * and getRilImpl, which never return empty. Telephony getters check READ_PHONE_STATE first and
 * return "uk" when it is denied, without calling telephony. Most getters catch exceptions and fall
 * back instead of failing.
 */
package ad.sdk.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers that report device, display, network and locale data as strings. Most return "uk"
 * instead of null or empty, so callers can join results without null checks. getAndroidId returns
 * null for a null context. getTotalMemory never returns "uk" because its result always ends in
 * "MB".
 */
public class DeviceInfo {

    /**
     * Read with the context by isMediatek, unlike the two properties below, which go through the
     * cached reader.
     */
    private static final String MTK_PLATFORM_PROP = "ro.mediatek.platform";
    /**
     * The RIL implementation name, read by getRilImpl.
     */
    private static final String RIL_VERSION_PROP = "gsm.version.ril-impl";
    /**
     * The hardware name, read by getHardware and used by isSpreadtrum and isQualcomm.
     */
    private static final String HARDWARE_PROP = "ro.hardware";

    /**
     * Single-letter codes returned by getOrientation. Any other configuration orientation, such as
     * undefined, maps to "uk".
     */
    private static final String PORTRAIT = "v";
    private static final String LANDSCAPE = "h";


    public static String getBuildId() {
        // Build fields are fixed for the process, so these getters need no context.
        return orUnknown(Build.ID);
    }


    public static String getOrientation(Context context) {
        String orientation = null;

        if (context != null) {
            // Reads the current configuration, so the answer changes after the device rotates.
            int ori = context.getResources().getConfiguration().orientation;

            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = LANDSCAPE;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                orientation = PORTRAIT;
            }
        }

        return orUnknown(orientation);
    }

    /**
     * @param value the original string data
     * @return "uk" when the original string is empty or null, else the original string
     */
    private static String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? "uk" : value;
    }

    /**
     * checkSelfPermission gives either GRANTED or DENIED, so this is true exactly when the
     * permission is not held.
     */
    private static boolean isPermissionDenied(Context ctx, String permissionStr) {
        int permission = ContextCompat.checkSelfPermission(ctx, permissionStr);
        return permission == PackageManager.PERMISSION_DENIED;
    }


    public static String getBuildDisplay() {
        return orUnknown(Build.DISPLAY);
    }

    public static String getDensityDpi(Context context) {
        if (context == null) {
            // A null context returns before any system call is made.
            return orUnknown(null);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return orUnknown(null);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object passed in; densityDpi is dots per inch, e.g. 480 gives
        // "480".
        display.getMetrics(metrics);

        // String.valueOf of an int is never empty, so "uk" comes only from the early returns
        // above.
        String densityDpi = String.valueOf(metrics.densityDpi);

        return orUnknown(densityDpi);
    }

    public static String getModel() {
        return orUnknown(Build.MODEL);
    }

    public static String getScreenHeight(Context context) {
        if (context == null) {
            return orUnknown(null);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return orUnknown(null);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the size under the current rotation, so width and height swap when
        // the device turns.
        display.getMetrics(metrics);

        String screenHeight = String.valueOf(metrics.heightPixels);

        return orUnknown(screenHeight);
    }

    public static String getOsVersion() {
        return orUnknown(Build.VERSION.RELEASE);
    }

    public static String getScreenWidth(Context context) {
        if (context == null) {
            return orUnknown(null);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return orUnknown(null);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Pixels as text, e.g. 1080 gives "1080".
        String screenWidth = String.valueOf(metrics.widthPixels);

        return orUnknown(screenWidth);
    }

    public static String getSdkVersion() {
        // The API level as text, e.g. "28".
        return orUnknown(Build.VERSION.SDK);
    }

    public static String getLatitude(Context context) {
        // Takes the last cached fix, GPS first and then network; with no fix the result is "uk".
        Location lastLocation = getLastLocation(context);

        String latitude = null;
        if (lastLocation != null) {
            // Concatenating with "" gives the decimal form of the double, e.g. 31.5 becomes
            // "31.5".
            latitude = lastLocation.getLatitude() + "";
        }

        return orUnknown(latitude);
    }

    public static String getManufacturer() {
        return orUnknown(Build.MANUFACTURER);
    }

    public static String getLongitude(Context context) {
        Location lastLocation = getLastLocation(context);

        String longitude = null;
        if (lastLocation != null) {
            // Same decimal form as the latitude, e.g. 121.25 gives "121.25".
            longitude = lastLocation.getLongitude() + "";
        }

        return orUnknown(longitude);
    }

    public static String getBrand() {
        return orUnknown(Build.BRAND);
    }

    /**
     * The context must not be null, because getSystemService is called on it before any check.
     */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        String availMemory = null;
        if (am != null) {
            // getMemoryInfo fills mi, and availMem is counted in bytes.
            am.getMemoryInfo(mi);
            // Bytes are converted to whole megabytes, truncating. For example 3221225472 bytes /
            // 1024 / 1024 = 3072, giving "3072MB".
            availMemory = (mi.availMem / 1024 / 1024) + "MB";
        }

        return orUnknown(availMemory);
    }

    public static String getProduct() {
        return orUnknown(Build.PRODUCT);
    }

    /**
     * The first line of /proc/meminfo has the form "MemTotal:  3915680 kB", so splitting on
     * whitespace puts the kB figure at index 1. 3915680 / 1024 = 3823 gives "3823MB". On
     * IOException total stays 0 and the result is "0MB", never "uk".
     */
    public static String getTotalMemory(Context context) {
        long total = 0L;
        String firstLine;
        String[] fields;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            firstLine = reader.readLine();// meminfo
            fields = firstLine.split("\\s+");
            total = Integer.parseInt(fields[1]) / 1024;
            reader.close();
        } catch (IOException e) {
        }

        String totalMemory = total + "MB";
        return orUnknown(totalMemory);
    }

    public static String getCpuAbi() {
        // The primary ABI, e.g. "arm64-v8a"; CPU_ABI2 is often empty on a device and then comes
        // out as "uk".
        return orUnknown(Build.CPU_ABI);
    }

    public static String getWifiSsid(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);

        String wiFiSSID = null;
        if (wifiInfo != null) {
            // The platform often returns the SSID wrapped in double quotes; it is passed on as is.
            wiFiSSID = wifiInfo.getSSID();
        }

        return orUnknown(wiFiSSID);
    }

    public static String getCpuAbi2() {
        return orUnknown(Build.CPU_ABI2);
    }

    public static String getWifiBssid(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);

        String wiFiBSSID = null;
        if (wifiInfo != null) {
            // The access point's hardware address in colon-separated hex, or "uk" when it is null.
            wiFiBSSID = wifiInfo.getBSSID();
        }

        return orUnknown(wiFiBSSID);
    }

    public static String getDevice() {
        return orUnknown(Build.DEVICE);
    }

    public static String getMacAddress(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);

        String macAddress = null;
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
        }

        return orUnknown(macAddress);
    }

    public static String getCountry() {
        String country = null;
        try {
            // An ISO 3166 code such as "US"; a locale without a country gives "", which becomes
            // "uk".
            country = Locale.getDefault().getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orUnknown(country);
    }

    public static String getIpAddress(Context context) {
        String ipAddress = null;
        WifiInfo info = getWifiInfo(context);
        if (info != null) {
            int ipAddressInt = info.getIpAddress();
            ipAddress = ""
                    + (ipAddressInt & 0xFF) + "."
                    + ((ipAddressInt >> 8) & 0xFF) + "."
                    + ((ipAddressInt >> 16) & 0xFF) + "."
                    + (ipAddressInt >> 24 & 0xFF);
        }
        return orUnknown(ipAddress);
    }

    public static String getLanguage() {
        String language = null;
        try {
            // A language code such as "en".
            language = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orUnknown(language);
    }

    public static String getTimeZone() {
        String timeZone = null;
        try {
            // getDisplayName returns the long localized name in the default locale, e.g. "Central
            // European Standard Time", not a zone ID.
            timeZone = TimeZone.getDefault().getDisplayName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orUnknown(timeZone);
    }

    /**
     * True only when the platform property starts with "MT" or "mt". Other casings such as "Mt" do
     * not match. A null context or any exception gives false.
     */
    public static boolean isMediatek(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Read through the reader that takes a context, not through the cached one.
            String mediaPlatform = SystemPropUtils.getSystemProperty(context, MTK_PLATFORM_PROP);
            if (mediaPlatform != null) {
                if (mediaPlatform.startsWith("MT") || mediaPlatform.startsWith("mt")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Needs "android" in the RIL name and "sc" or "sp" in the hardware name, compared in lower
     * case. Both getters return "uk" rather than null, so toLowerCase always has a value.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isSpreadtrum(Context context) {
        String rilImpl;
        String hardware;

        if (context == null) {
            return false;
        }
        try {
            rilImpl = getRilImpl();
            hardware = getHardware();

            // Lower-casing first makes the tests ignore case, e.g. RIL "Android reference-ril"
            // with hardware "SP9863A" passes.
            rilImpl = rilImpl.toLowerCase();
            hardware = hardware.toLowerCase();

            if ((-1 != rilImpl.indexOf("android"))
                    && (-1 != hardware.indexOf("sc")
                    || -1 != hardware.indexOf("sp"))
                    ) {
                return true;
            }

        } catch (Exception e) {
        }

        // Exceptions from the property reads are swallowed, and the result is then false.
        return false;
    }

    /**
     * Get hardware info
     */
    public static String getHardware() {
        // A missing or empty property yields "uk", so this method never returns empty.
        String hardwarePlatform = SystemPropUtils.getSystemPropertyCached(HARDWARE_PROP);
        hardwarePlatform = TextUtils.isEmpty(hardwarePlatform) ? "uk" : hardwarePlatform;
        return hardwarePlatform;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isQualcomm(Context context) {
        if (context == null) {
            return false;
        }

        try {
            String hardware = getHardware();
            // getHardware never returns empty, so this check always passes. An unknown value is
            // tested as the text "uk".
            if (!TextUtils.isEmpty(hardware)) {
                // Lower-casing lets "QCOM" match as well; any hardware name that contains "qcom"
                // passes.
                hardware = hardware.toLowerCase();
                if (-1 != hardware.indexOf("qcom")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Get the name of RIL
     */
    public static String getRilImpl() {
        // A cached read; isSpreadtrum lower-cases the result without a null check because this
        // method returns "uk" for a missing value.
        String rilVersion = SystemPropUtils.getSystemPropertyCached(RIL_VERSION_PROP);
        rilVersion = TextUtils.isEmpty(rilVersion) ? "uk" : rilVersion;
        return rilVersion;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceSoftwareVersion(Context context) {
        TelephonyManager tm = null;
        String softwareVersion = null;
        if (context != null) {
            // A null context leaves tm null and goes straight to the fallback.
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (tm != null) {
            try {
                // Checked before the telephony call, so an app without the permission returns "uk"
                // at once.
                if (isPermissionDenied(context, Manifest.permission.READ_PHONE_STATE)) {
                    return "uk";
                }

                // Any exception from the telephony call is printed, and the result falls back to
                // "uk".
                softwareVersion = tm.getDeviceSoftwareVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Also covers a null context or a missing TelephonyManager, where softwareVersion was
        // never set.
        softwareVersion = TextUtils.isEmpty(softwareVersion) ? "uk" : softwareVersion;
        return softwareVersion;
    }

    /**
     * This differs from the other getters: a null context returns null rather than "uk".
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        if (context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sits inside the null check, which is why only a non-null context gets the "uk"
            // fallback.
            androidId = TextUtils.isEmpty(androidId) ? "uk" : androidId;
        }

        return androidId;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager tm = null;
        String imei = null;
        if (context != null) {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (tm != null) {
            try {
                if (isPermissionDenied(context, Manifest.permission.READ_PHONE_STATE)) {
                    return "uk";
                }

                // getDeviceId is the source of the reported IMEI; it is reached only when the
                // permission is held, and an exception or an empty value ends as "uk".
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imei = TextUtils.isEmpty(imei) ? "uk" : imei;
        return imei;
    }

    @SuppressLint("MissingPermission")
    private static Location getLastLocation(Context context) {
        Location location = null;

        // A null context, a missing service, or a SecurityException when location permission is
        // absent all throw inside this try and end as null.
        try {
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is tried first, and the network provider only when GPS has no last fix; neither
            // call asks for a new fix.
            Location lastKnownLocation = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                location = lastKnownLocation;
            } else {
                lastKnownLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnownLocation != null) {
                    location = lastKnownLocation;
                }
            }
        } catch (Exception e) {

        }

        return location;
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiInfo wifiInfo = null;
        try {
            // The WifiManager is taken from the application context, which lint requires to avoid
            // leaking a shorter-lived context on older releases. A null context or any exception
            // gives null.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // Returns the current connection's info, which may describe no network at all.
                wifiInfo = wifiManager.getConnectionInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wifiInfo;
    }

    /**
     * The board platform, e.g. "msm8998" or "mt6765".
     */
    public static String getPlatform() {
        // A cached read with the same "uk" fallback as getHardware.
        String platform = SystemPropUtils.getSystemPropertyCached("ro.board.platform");
        return TextUtils.isEmpty(platform) ? "uk" : platform;
    }

    /**
     * Width and height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        // Each half falls back on its own, so a null context gives "ukxuk".
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    public static int dip2px(Context context, int dpValue) {
        // density is the scale factor, e.g. 3.0 on a 480-dpi screen.
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number, e.g.
        // 15 dp at density 1.5 is 22.5 + 0.5 = 23.0, giving 23. Negative values truncate toward
        // zero instead, so -10 dp at 1.5 is -14.5, which gives -14.
        return (int) (dpValue * density + 0.5f);
    }
}
