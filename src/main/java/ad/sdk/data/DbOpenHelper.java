/*
 * Bridges the platform's SQLite open-helper lifecycle to a DbCallback, so schema creation and
 * upgrades are defined by whoever configures the database. SQLiteOpenHelper calls onCreate when
 * the file is first created and onUpgrade when the stored version is lower than dbVersion; with a
 * null listener both do nothing.
 */
package ad.sdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbOpenHelper extends SQLiteOpenHelper {

	private DbCallback listener = null;

	public DbOpenHelper(Context context, String dbName, int dbVersion,
			DbCallback listener) {
		this(context, dbName, null, dbVersion, listener);
	}

	public DbOpenHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory,
			int dbVersion, DbCallback listener) {
		super(context, dbName, factory, dbVersion);
		this.listener = listener;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (listener != null) {
			listener.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (listener != null) {
			listener.onUpgrade(db, oldVersion, newVersion);
		}
	}

}
