/*
 * Static front door for database access. Each method checks that a context and a table name are
 * present, then forwards to the DbManager for that context. Callers run configure first to supply
 * the database name, version and schema callback. Invalid arguments never reach DbManager; the
 * caller gets the failure value instead: false, -1 or null.
 */
package ad.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

public class DbFacade {
	
	public static boolean deleteAll(Context context, String table) {
		if (isValidArgs(context, table)) {
			return DbManager.getInstance(context).deleteWhere(table, null, null);
		}
		return false;
	}
	
	public static boolean deleteRecords(Context context, String table, String whereClause, String[] whereArgs) {
		if (isValidArgs(context, table)) {
			return DbManager.getInstance(context).deleteWhere(table, whereClause, whereArgs);
		}
		return false;
	}

	public static void configure(Context context, String dbName, int dbVersion,
			DbCallback listener) {
		DbManager.getInstance(context).init(dbName, dbVersion, listener);
	}

	/**
	 * Returns -1 when the context, table, values or mapper is missing; otherwise it returns
	 * DbManager's insert result.
	 */
	public static <T extends DbRow> long insertRecord(Context context, String table, String selection, String[] selectionArgs,
			SortOrder sortOrder, ContentValues values, RowMapper<T> mapper) {
		long rowId = -1;
		if (isValidArgs(context, table) && values != null && mapper != null) {
			rowId = DbManager.getInstance(context).insert(table, values);
		}
		return rowId;
	}

	/**
	 * Returns -1 for a missing context or table; otherwise it returns whatever DbManager's update
	 * reports.
	 */
	public static int updateRecord(Context context, String table, String whereClause,
			String[] whereArgs, ContentValues contentValues) {
		int ret = -1;
		if (isValidArgs(context, table)) {
			ret = DbManager.getInstance(context).update(table, contentValues, whereClause, whereArgs);
		}
		return ret;
	}

	public static <T extends DbRow> SparseArray<T> queryRecords(
			Context context, String table, String[] columns, String selection,
			String[] selectionArgs, SortOrder sortOrder, RowMapper<T> mapper) {
		SparseArray<T> ans = null;
		if (isValidArgs(context, table) && mapper != null) {
			ans = DbManager.getInstance(context).query(table, columns, selection, selectionArgs, sortOrder, mapper);
		}
		return ans;
	}

	/**
	 * Null for a missing context, table or mapper; otherwise it returns DbManager.querySingle's
	 * result.
	 */
	public static <T extends DbRow> T queryRecord(Context context, String table,
			String selection, String[] selectionArgs, RowMapper<T> mapper) {
		T ans = null;
		if (isValidArgs(context, table) && mapper != null) {
			ans = DbManager.getInstance(context).querySingle(table, selection, selectionArgs, mapper);
		}
		return ans;
	}

	/**
	 * An empty table name counts as invalid, just as a null one does.
	 */
	private static boolean isValidArgs(Context context, String table) {
		return context != null && !TextUtils.isEmpty(table);
	}

}
