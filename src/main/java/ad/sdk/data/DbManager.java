/*
 * A singleton in front of a DbStore. getInstance keeps the latest application context, init builds
 * the store from it, and the package-private row methods pass through to the store. While init has
 * not run, those methods give false, -1 or null. Calling init again replaces the store with one
 * for the new name and version.
 */
package ad.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.util.SparseArray;

/**
 * The process-wide database. init picks the database file; until then every call does nothing
 * and reports failure (false, -1 or null).
 */
public class DbManager {

    private static DbManager instance;
    private Context context;
    private DbStore store;

    /**
     * The context given last is the one init opens the database with.
     */
    public static synchronized DbManager getInstance(Context context) {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new DbManager();
        }
        // Overwritten on every call, so init uses whichever context getInstance saw last; taking
        // the application context avoids holding on to an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void init(String dbName, int dbVersion, DbCallback callback) {
        // Uses the context that was stored by the last getInstance, the only way to obtain this
        // instance.
        store = new DbStore(context, dbName, dbVersion, callback);
    }

    boolean deleteWhere(String table, String whereClause, String[] whereArgs) {
        // Without a store this gives false and never touches the arguments.
        return store != null && store.deleteRows(table, whereClause, whereArgs);
    }

    long insert(String table, ContentValues values) {
        return store == null ? -1 : store.insertRow(table, values);
    }

    int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return store == null ? -1 : store.updateRows(table, values, whereClause, whereArgs);
    }

    <T> SparseArray<T> query(String table, String[] columns, String selection, String[] selectionArgs,
                             SortOrder sortOrder, RowMapper<T> mapper) {
        // Before init this gives null rather than an empty SparseArray, so callers must check for
        // null.
        return store == null ? null : store.queryList(table, columns, selection, selectionArgs, sortOrder, mapper);
    }

    <T> T querySingle(String table, String selection, String[] selectionArgs, RowMapper<T> mapper) {
        return store == null ? null : store.queryOne(table, selection, selectionArgs, mapper);
    }
}
