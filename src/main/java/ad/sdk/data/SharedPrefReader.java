/*
 * Typed getters over PrefsStore.readValue: each reads the stored string for a key and parses it to
 * the requested type. They return defVal when the value is missing, marked empty, tagged with
 * another slot or unparsable, and exceptions never escape. The four-argument forms read slot
 * PrefsKeys.defaultMode (0), so they see only values written with slot 0. Every read goes through
 * readRaw, which is synchronized on the class.
 */
package ad.sdk.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 应用级接口，访问某SharedPr文件
 */
public class SharedPrefReader
{
    public static char getChar(Context context, String prefName, String key, char defVal)
    {
        return getChar(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    private static char getChar(Context context, String prefName, String key, char defVal, int simSlotIdInt)
    {

        try
        {
            String result = readRaw(context, prefName, key, simSlotIdInt);
            // Uses only the first character; an empty stored string throws in charAt, is caught,
            // and gives defVal.
            defVal = result == null ? defVal : result.charAt(0);
        }
        catch (Exception ignored)
        {
        }

        return defVal;
    }

    public static double getDouble(Context context, String prefName, String key, double defVal)
    {
        return getDouble(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    private static double getDouble(Context context, String prefName, String key, double defVal, int simSlotIdInt)
    {

        try
        {
            String result = readRaw(context, prefName, key, simSlotIdInt);
            // Example: a stored "2.5" gives 2.5; "abc" throws NumberFormatException, and defVal is
            // returned.
            defVal = result == null ? defVal : Double.parseDouble(result);
        }
        catch (NumberFormatException ignored)
        {
        }
        catch (Exception ignored)
        {
        }

        return defVal;
    }

    public static float getFloat(Context context, String prefName, String key, float defVal)
    {
        return getFloat(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    private static float getFloat(Context context, String prefName, String key, float defVal, int simSlotIdInt)
    {

        try
        {
            String result = readRaw(context, prefName, key, simSlotIdInt);
            defVal = result == null ? defVal : Float.parseFloat(result);
        }
        catch (NumberFormatException ignored)
        {
        }
        catch (Exception ignored)
        {
        }

        return defVal;
    }

    public static int getInt(Context context, String prefName, String key, int defVal)
    {
        return getInt(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    private static int getInt(Context context, String prefName, String key, int defVal, int simSlotIdInt)
    {

        try
        {
            String result = readRaw(context, prefName, key, simSlotIdInt);
            // A value written by setLong beyond int range, such as "3000000000", fails parseInt
            // and gives defVal.
            defVal = result == null ? defVal : Integer.parseInt(result);
        }
        catch (Exception ignored)
        {
        }

        return defVal;
    }

    public static long getLong(Context context, String prefName, String key, long defVal)
    {
        return getLong(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    public static long getLong(Context context, String prefName, String key, long defVal, int simSlotIdInt)
    {

        try
        {
            String result = readRaw(context, prefName, key, simSlotIdInt);
            defVal = result == null ? defVal : Long.parseLong(result);
        }
        catch (NumberFormatException ignored)
        {
        }
        catch (Exception ignored)
        {
        }

        return defVal;
    }

    public static String getString(Context context, String prefName, String key, String defVal)
    {
        return getString(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    public static String getString(Context context, String prefName, String key, String defVal, int simSlotIdInt)
    {

        try
        {
            String result = readRaw(context, prefName, key, simSlotIdInt);
            // Unlike the parsed getters, an empty stored string is returned as is, not replaced by
            // defVal.
            defVal = result == null ? defVal : result;
        }
        catch (Exception ignored)
        {
        }

        return defVal;
    }

    public static boolean getBoolean(Context context, String prefName, String key, boolean defVal)
    {
        return getBoolean(context, prefName, key, defVal, PrefsKeys.defaultMode);
    }

    private static boolean getBoolean(Context context, String prefName, String key, boolean defVal, int simSlotIdInt)
    {
        try
        {
            String str = readRaw(context, prefName, key, simSlotIdInt);
            // defVal survives only when nothing is read; any other non-null string, such as "yes"
            // or "false", gives false.
            if (str != null)
            {
                defVal = "true".equals(str) || "1".equals(str);
            }
        }
        catch (Exception e)
        {
        }

        return defVal;
    }

    /**
     * Repeats PrefsStore's argument checks and serializes reads on the SharedPrefReader class
     * lock, which is separate from SharedPrefWriter's lock.
     */
    private synchronized static String readRaw(Context context, String prefName, String key, int simSlotIdInt) {

        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key))
            return null;

        return PrefsStore.readValue(context, prefName, key, simSlotIdInt);
    }
}
