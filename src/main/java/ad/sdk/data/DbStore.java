/*
 * Runs single SQLite operations through a DbOpenHelper, opening the database before each call and
 * closing it afterwards. Every operation holds the class-wide LOCK for its whole open-run-close
 * cycle, so no two threads or instances use the db field at the same time. Failures are caught and
 * printed, which leaves the method's failure value: -1, null or false.
 */
package ad.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

class DbStore {

	private DbOpenHelper helper = null;
	private SQLiteDatabase db = null;

	/**
	 * Static, so one lock covers all instances; a zero-length array is just a cheap object to lock
	 * on.
	 */
	private static byte[] LOCK = new byte[0];

	DbStore(Context context, String dbName, int dbVersion,
			DbCallback listener) {
		synchronized (DbStore.class) {
			helper = new DbOpenHelper(context, dbName, dbVersion, listener);
		}
	}

	/**
	 * When getWritableDatabase throws, this falls back to getReadableDatabase, and any error from
	 * that fallback goes to the caller's catch block.
	 */
	private void openDatabase() {
		try {
			if (helper != null) {
				db = helper.getWritableDatabase();
			}
		} catch (Exception e) {
			db = helper.getReadableDatabase();
			e.printStackTrace();
		}
	}

	private void closeDatabase() {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int updateRows(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		int ans = -1;
		if (!TextUtils.isEmpty(table) && values != null) {
			try {
				synchronized (LOCK) {
					openDatabase();
					ans = db.update(table, values, whereClause, whereArgs);
					closeDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ans;
	}

	long insertRow(String table, ContentValues values) {
		long rowId = -1;
		if (values != null && !TextUtils.isEmpty(table)) {
			try {
				synchronized (LOCK) {
					openDatabase();
					rowId = db.insert(table, null, values);
					closeDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rowId;
	}

	<T> SparseArray<T> queryList(String table, String[] columns,
			String selection, String[] selectionArgs, SortOrder sortOrder,
			RowMapper<T> mapper) {
		// Stays null unless a cursor came back, so null signals failure while an empty array
		// signals that no rows matched.
		SparseArray<T> ans = null;
		if (!TextUtils.isEmpty(table)) {
			try {
				synchronized (LOCK) {
					openDatabase();
					Cursor cursor = db.query(table, columns, selection,
							selectionArgs, null, null, sortOrder == null ? null
									: sortOrder.getClause());
					if (cursor != null) {
						ans = new SparseArray<T>();
						// Keys run densely from 0. Rows the mapper turns into null are skipped
						// without using up a key, so rows A, null and B are stored at keys 0 and
						// 1.
						int i = 0;
						for (cursor.moveToFirst(); !cursor
								.isAfterLast(); cursor.moveToNext()) {
							if (mapper != null) {
								T t = mapper.parse(cursor);
								if (t != null) {
									ans.put(i, t);
									i++;
								}
							}
						}
						cursor.close();
					}
					closeDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ans;
	}

	<T> T queryOne(String table, String selection, String[] selectionArgs,
			RowMapper<T> mapper) {
		T ans = null;
		if (!TextUtils.isEmpty(table)) {
			try {
				synchronized (LOCK) {
					openDatabase();
					Cursor cursor = db.query(table, null, selection,
							selectionArgs, null, null, null);
					if (cursor != null) {
						// Only the first matching row is mapped; any other rows are ignored.
						if (cursor.moveToFirst()) {
							if (mapper != null) {
								ans = mapper.parse(cursor);
							}
						}
						cursor.close();
					}
					closeDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ans;
	}

	boolean deleteRows(String table, String whereClause, String[] whereArgs) {
		boolean ok = false;
		if (!TextUtils.isEmpty(table)) {
			try {
				synchronized (LOCK) {
					openDatabase();
					int result = db.delete(table, whereClause, whereArgs);
					// True only when at least one row was removed, so deleting from an empty table
					// or with a clause that matches nothing reports false.
					if (result > 0) {
						ok = true;
					}
					closeDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ok;
	}

}
