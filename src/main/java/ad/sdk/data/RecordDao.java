/*
 * Registers the SDK's SQLite schema with DbFacade. openDatabase passes the file name, version 1
 * and a RecordDao as the callback, and the callback creates the records table.
 */
package ad.sdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK's database: one records table whose _id and time columns SortOrder's clauses use.
 */
public class RecordDao implements DbCallback {

    static final String DB_NAME = "bbad.db";
    static final String TABLE = "records";

    public static void openDatabase(Context context) {
        DbFacade.configure(context, DB_NAME, 1, new RecordDao());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only re-runs the IF NOT EXISTS create, so existing rows survive and the
        // table's columns stay as they were.
        onCreate(db);
    }
}
