/*
 * Holds string constants shared across the SDK. All are compile-time constants except the three
 * service addresses, which are computed once when the class is initialised.
 */
package ad.sdk.data;

/**
 * Names the SDK shares: preference files and keys, asset names, the log tag and the service
 * addresses. The addresses hang off one base address, read from the system property
 * "bbad.service" when this class loads; without it they point at this machine.
 */
public class Keys {
    public static final String TAG = "BBAd";

    /**
     * Preference file and key under which the location that init returns is kept.
     */
    public static final String PREF_NAME = "bbad_info";
    public static final String PREF_KEY = "location";

    /**
     * Preference file of the SDK's own caches.
     */
    public static final String PREFS_NAME = "bbad_cache";
    public static final String TEMP_KEY_MARKER = "_tmp_";

    /**
     * Asset files with the app's config id and channel id, and the config id's key.
     */
    public static final String CONFIG = "bbad_config.json";
    public static final String CHANNEL = "bbad_channel.json";
    public static final String CONFIG_ID = "appId";

    /**
     * The property is read only once, so setting it after Keys has loaded does not change the
     * addresses; it must be set before any code touches this class.
     */
    private static final String SERVICE = System.getProperty("bbad.service", "http://127.0.0.1");
    /**
     * Each address is plain concatenation, so a base that ends with a slash produces a double
     * slash before the path.
     */
    public static final String URL_DEFAULT = SERVICE + "/sdk/init";
    public static final String URL_PAGE = SERVICE + "/sdk/page";
    public static final String URL_SPEC = SERVICE + "/sdk/event";
}
