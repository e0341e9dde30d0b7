/*
 * Reads and writes string values in private SharedPreferences files. Each file is tagged, under
 * the "id" key, with the SIM slot id of its last write.
 */
package ad.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * SharedPreferences 存储
 */
public class PrefsStore
{
    public static void removeValue(Context context, String prefName, String key)
    {
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key))
            return;

        // commit() writes synchronously; the slot id entry is left untouched.
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Returns a value only when the file's stored slot id equals simSlotIdInt, reading a missing
     * id as "0". The empty marker "--" and a missing key both become null. A non-numeric id or a
     * non-string value also gives null, because its exception is swallowed. Example: after a write
     * with slot "1", a read with slot 0 returns null for every key.
     */
    static String readValue(Context context, String prefName, String key, int simSlotIdInt)
    {
        String result = null;

        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key))
            return result;

        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        try
        {
            int storeSlotIdInt = Integer.parseInt(preferences.getString(PrefsKeys.slotIdKey, "0"));
            if(storeSlotIdInt == simSlotIdInt){
                String origin = preferences.getString(key, PrefsKeys.emptyMarker);
                result = PrefsKeys.emptyMarker.equals(origin) ? null : origin;
            }

        }
        catch (NumberFormatException ignored)
        {
        }
        catch (ClassCastException ignored)
        {
        }
        return result;
    }

    public static  Map<String, ?> getAll(Context context, String prefName)
    {

        if (context == null || TextUtils.isEmpty(prefName))
            return null;

        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
         // The map also contains the "id" entry written by writeValue.
         return preferences.getAll();
    }

    static void writeValue(Context context, String prefName, String key, String value, String simSlotId)
    {
        // The slot id is one entry per file, not per key, so each write retags every key in the
        // file with the new slot.
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key) || value == null)
            return;

        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PrefsKeys.slotIdKey, simSlotId);
        editor.putString(key, value);
        editor.commit();
    }
}
