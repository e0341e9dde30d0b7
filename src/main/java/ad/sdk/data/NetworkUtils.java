/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. A null
 * context, a missing service or no active network is treated as no connection, so the answer is
 * false or unknown instead of an error.
 */
package ad.sdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils {

    /**
     * Shared lookup that gives null when there is no context, no connectivity service or no active
     * network.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the process is set to reach the network through an HTTP proxy.
     */
    public static boolean isProxyNetwork(Context context) {
        // The context is not used; only the process-wide http.proxyHost property is checked.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // Connected networks other than Wi-Fi and mobile, such as Ethernet, come back as unknown.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE_DATA
                : NetworkType.NETWORK_TYPE_UNKNOWN;
    }
}
