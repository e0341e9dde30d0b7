package core.util;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * The current time in UTC, e.g. "2026-12-15 19:29:37".
     */
    public static String getCurrentUtcTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Whether two times in milliseconds fall on the same calendar day of the device's time zone.
     */
    public static boolean inSameDay(long curTime, long lastTime) {
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(curTime);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        return cur.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                && cur.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Milliseconds since the phone booted, sleep included.
     */
    public static String getPhRunTime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }
}
