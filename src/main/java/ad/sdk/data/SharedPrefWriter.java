/*
 * Typed setters that turn each value into a String with String.valueOf and store it through
 * PrefsStore.writeValue, passing the slot id as text. SharedPrefReader parses both back. The
 * four-argument forms write slot PrefsKeys.defaultMode (0), and since the slot id is per file, any
 * write retags the whole file. writeRaw is synchronized on the class and silently drops null
 * values, null contexts, empty names and any exception.
 */
package ad.sdk.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 应用级接口，写入某SharedPref文件
 */
public class SharedPrefWriter
{
    private static void setChar(Context context, String prefName, String key, char value)
    {
        setChar(context, prefName, key, value, PrefsKeys.defaultMode);
    }

    private static  void setChar(Context context, String prefName, String key, char value, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, String.valueOf(value), simSlotIdInt);
    }

    public static void setDouble(Context ctx, String prefName, String key, double val)
    {
        setDouble(ctx, prefName, key, val, PrefsKeys.defaultMode);
    }

    public static void setDouble(Context context, String prefName, String key, double value, int simSlotIdInt)
    {
        // String.valueOf(double) produces text that Double.parseDouble reads back, e.g. 2.5
        // becomes "2.5"; getFloat also accepts it.
        writeRaw(context, prefName, key, String.valueOf(value), simSlotIdInt);
    }

    private static void setFloat(Context context, String prefName, String key, float value)
    {
        setFloat(context, prefName, key, value, PrefsKeys.defaultMode);
    }

    private static void setFloat(Context context, String prefName, String key, float value, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, String.valueOf(value), simSlotIdInt);
    }

    public static void setInt(Context context, String prefName, String key, int value)
    {
        setInt(context, prefName, key, value, PrefsKeys.defaultMode);
    }

    private static void setInt(Context context, String prefName, String key, int value, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, String.valueOf(value), simSlotIdInt);
    }

    public static void setLong(Context context, String prefName, String key, long value)
    {
        setLong(context, prefName, key, value, PrefsKeys.defaultMode);
    }

    public static void setLong(Context context, String prefName, String key, long value, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, String.valueOf(value), simSlotIdInt);
    }

    public static void setString(Context context, String prefName, String key, String value)
    {
        setString(context, prefName, key, value, PrefsKeys.defaultMode);
    }

    /**
     * A null value is ignored rather than clearing the key; use writeEmptyMarker or
     * PrefsStore.removeValue for that. Storing the literal "--" reads back as null.
     */
    public static void setString(Context context, String prefName, String key, String value, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, value, simSlotIdInt);
    }

    private static void setBoolean(Context context, String prefName, String key, boolean value)
    {
        setBoolean(context, prefName, key, value, PrefsKeys.defaultMode);
    }

    private static void setBoolean(Context context, String prefName, String key, boolean value, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, String.valueOf(value), simSlotIdInt);
    }

    /**
     * Stores "--", which PrefsStore.readValue turns into null, so readers return their defaults
     * while the key stays present.
     */
    public static void writeEmptyMarker(Context context, String prefName, String key, int simSlotIdInt)
    {
        writeRaw(context, prefName, key, PrefsKeys.emptyMarker, simSlotIdInt);
    }

    private synchronized static void writeRaw(Context context, String prefName, String key, String value, int simSlotIdInt)
    {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key) || value == null)
            return;

        try
        {
          // Slot 0 becomes "0", matching the "0" default that PrefsStore reads when no id is
          // stored.
          PrefsStore.writeValue(context, prefName, key, value, simSlotIdInt+"");
        } catch (Exception ignored)
        {
        }
    }
}
