/*
 * Classifies the device's connection as unknown, Wi-Fi or mobile data.
 */
package ad.sdk.data;

public enum NetworkType {
    NETWORK_TYPE_UNKNOWN,
    WIFI,
    MOBILE_DATA;

    /**
     * Maps a TelephonyManager network type: 0 (unknown) stays unknown, and every radio type is
     * mobile data.
     */
    public static NetworkType fromCode(int code) {
        // Negative codes also map to unknown, because only positive values count as a radio type.
        return code > 0 ? MOBILE_DATA : NETWORK_TYPE_UNKNOWN;
    }
}
