/*
 * Converts database rows one at a time, reading from wherever the cursor currently stands.
 */
package ad.sdk.data;

import android.database.Cursor;

/**
 * Turns the cursor's current row into an object, or null to skip the row.
 */
public interface RowMapper<T> {
    T parse(Cursor cursor);
}
