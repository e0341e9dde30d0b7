/*
 * Reads Android system properties by reflection, with a process-wide cache for repeated reads.
 */
package ad.sdk.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads android.os.SystemProperties, which apps can reach only by reflection. Each getter gives
 * null when the property cannot be read.
 */
public class SystemPropUtils {

    private static final String SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private static final Map<String, String> cache = new HashMap<String, String>();

    public static String getSystemProperty(Context context, String key) {
        // With a null context, ReflectUtils falls back to Class.forName to find the class.
        Class<?> cls = ReflectUtils.findClass(context == null ? null : context.getClassLoader(), SYSTEM_PROPERTIES);
        // If the class was not found, invokeStaticMethod fails inside its catch and returns null.
        return (String) ReflectUtils.invokeStaticMethod(cls, "get", new Class[]{String.class}, key);
    }

    /**
     * System properties of this kind do not change while the device runs, so each is read once.
     */
    public static synchronized String getSystemPropertyCached(String key) {
        // The method is synchronized because the HashMap is not thread-safe. containsKey is used
        // instead of a null check, so a null result is cached too and a failed read is not
        // retried.
        if (!cache.containsKey(key)) {
            cache.put(key, getSystemProperty(null, key));
        }
        return cache.get(key);
    }
}
