/*
 * Hooks through which callers define table creation and version migration for the database.
 */
package ad.sdk.data;

import android.database.sqlite.SQLiteDatabase;

public interface DbCallback {

	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
