/*
 * Every public operation takes the same path: buildQueryParams turns the uri and selection into
 * QueryParams, getDatabase opens the helper named by params.dbName, and the SQLiteDatabase call
 * runs on params.table. Writes notify the uri only when a row changed, and query registers its
 * cursor on that same uri, so open cursors learn of writes through the resolver.
 */
package com.tencent.qqlivetv.model.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Content provider over SQLite tables. A subclass opens the database (createOpenHelper) and maps
 * each uri to its table (buildQueryParams); this runs query, insert, update and delete on that
 * table and tells the resolver's observers of each change. The uri parameters QUERY_GROUP_BY,
 * QUERY_HAVING and QUERY_LIMIT go to the query, and a row whose values hold _sqlReplace replaces
 * the row it conflicts with.
 */
public abstract class BaseContentProvider extends ContentProvider {
    private static final String TAG = "BaseContentProvider";

    /**
     * Called again on every query, insert, update and delete through getDatabase, with the dbName
     * from buildQueryParams. The writable database is used even for reads.
     */
    protected abstract SQLiteOpenHelper createOpenHelper(String databaseName);

    protected boolean isDebugLogging() {
        return false;
    }

    /**
     * The base version sets only selection and selectionArgs. A subclass overrides it to choose
     * table, dbName, distinct and the default sortOrder from the uri. insert and bulkInsert pass
     * null for both selection arguments.
     */
    protected QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = new QueryParams();
        params.selection = selection;
        params.selectionArgs = selectionArgs;
        return params;
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; a database is reached only when an operation needs it.
        return true;
    }

    private SQLiteDatabase getDatabase(QueryParams params) {
        return createOpenHelper(params.dbName).getWritableDatabase();
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        if (isDebugLogging()) {
            TVCommonLog.d(TAG, "query table=" + params.table + " selection=" + params.selection);
        }
        // A sortOrder from the caller wins over params.sortOrder. A uri parameter that is absent
        // gives null, meaning no GROUP BY, HAVING or LIMIT; for example, a uri ending in
        // ?QUERY_LIMIT=10 returns at most 10 rows.
        Cursor cursor = getDatabase(params).query(params.distinct, params.table, projection, params.selection,
                params.selectionArgs, uri.getQueryParameter("QUERY_GROUP_BY"), uri.getQueryParameter("QUERY_HAVING"),
                sortOrder != null ? sortOrder : params.sortOrder, uri.getQueryParameter("QUERY_LIMIT"));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Inserts one row, or replaces the row it conflicts with when the values hold _sqlReplace.
     * Returns the new row's id, or -1.
     */
    private long insertRow(SQLiteDatabase db, QueryParams params, ContentValues values) {
        int conflict = SQLiteDatabase.CONFLICT_NONE;
        if (values.containsKey("_sqlReplace")) {
            // The values are copied before the marker is removed, so the caller's ContentValues
            // keeps _sqlReplace and stays unchanged.
            values = new ContentValues(values);
            values.remove("_sqlReplace");
            conflict = SQLiteDatabase.CONFLICT_REPLACE;
        }
        return db.insertWithOnConflict(params.table, null, values, conflict);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        QueryParams params = buildQueryParams(uri, null, null);
        long id = insertRow(getDatabase(params), params, values);
        // insertWithOnConflict returns -1 when the row was not written. In that case no observer
        // is told and the caller gets null.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * All rows go in one transaction. Returns the number of rows written.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        QueryParams params = buildQueryParams(uri, null, null);
        SQLiteDatabase db = getDatabase(params);
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // A row that returns -1 is skipped and not counted, but the other rows are still
                // committed. An exception instead leaves the transaction unmarked, so
                // endTransaction rolls back every row.
                if (insertRow(db, params, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers get one notification for the whole batch. An empty array gives 0 and no
        // notification.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        int count = getDatabase(params).update(params.table, values, params.selection, params.selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        int count = getDatabase(params).delete(params.table, params.selection, params.selectionArgs);
        // As in update, nothing is notified when no row matched.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
