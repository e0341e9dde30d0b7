/*
 * Wraps android.util.Log with one static switch: each log method writes under the shared tag only
 * when enabled is set and the text is not empty. The switch starts off. It is set either directly
 * through setEnabled or by checkDebugFlag, which turns it on exactly when a flag file exists at
 * the external storage root.
 */
package ad.sdk.data;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Logger {

    /**
     * Name of the file in external storage whose presence turns logging on
     */
    private static final byte[] debugFileNameBytes = new byte[]{98, 98, 100, 98, 46, 99, 114, 116};
    /**
     * The flag file name is derived once, when the class loads, from the byte table above.
     */
    private static final String debugFlagFileName = ObfuscatedStrings.decode(debugFileNameBytes);

    public static boolean enabled = false;

    private static String TAG = Keys.TAG;

    public static void checkDebugFlag() {
        File flagFile = new File(Environment.getExternalStorageDirectory(), debugFlagFileName);
        enabled = flagFile.exists();
    }

    public static void logError(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            Log.e(TAG, text);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logDebug(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            Log.d(TAG, text);
        }
    }

    public static void logInfo(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            Log.i(TAG, text);
        }
    }

    public static void logWarn(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            Log.w(TAG, text);
        }
    }

    public static void logVerbose(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            Log.v(TAG, text);
        }
    }
}
