/*
 * Serves content URIs under the com.tencent.qqlivetv.model.provider authority for eleven tables,
 * giving each table an odd match code for the whole table and the next even code for one row
 * addressed by a numeric id. buildQueryParams turns a matched URI into QueryParams: it picks the
 * table, id column, path and contract URI, and folds the id into the selection. getType answers
 * MIME types from the same codes. insert, bulkInsert, query, update and delete only log their
 * arguments and hand off to BaseContentProvider. createOpenHelper lazily builds one shared
 * database helper, and shutdown closes and clears it under the same class-level lock.
 */
package com.tencent.qqlivetv.model.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.provider.contract.AbTestContract;
import com.tencent.qqlivetv.model.provider.contract.AccountInfoContract;
import com.tencent.qqlivetv.model.provider.contract.ChildViewHistoryContract;
import com.tencent.qqlivetv.model.provider.contract.FollowInfosContract;
import com.tencent.qqlivetv.model.provider.contract.ViewHistoryContract;
import com.tencent.qqlivetv.model.provider.contract.VipConfigsContract;
import com.tencent.qqlivetv.model.provider.contract.VipGrowInfoContract;
import com.tencent.qqlivetv.model.provider.contract.VipIconDataContract;
import com.tencent.qqlivetv.model.provider.contract.VipInfoContract;
import com.tencent.qqlivetv.model.provider.contract.VipShowDataContract;
import com.tencent.qqlivetv.model.provider.contract.VipTaskInfoContract;

import java.util.Arrays;

public class TVContentProvider extends BaseContentProvider {

    
    /**
     * One matcher shared by buildQueryParams and getType, so a code added here needs a case in
     * both switches, or buildQueryParams throws and getType returns null for it.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_show_data", 1);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_show_data/#/", 2);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_show_data/*", 1);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_show_data/#/*", 2);
        
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_configs", 3);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_configs/#/", 4);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_configs/*", 3);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_configs/#/*", 4);
        
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_grow_info", 5);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_grow_info/#/", 6);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_grow_info/*", 5);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_grow_info/#/*", 6);
        
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_task_info", 7);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_task_info/#/", 8);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_task_info/*", 7);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_task_info/#/*", 8);
        
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_info", 9);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_info/#/", 10);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_info/*", 9);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_info/#/*", 10);

        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_icon_data", 11);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_icon_data/#/", 12);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_icon_data/*", 11);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "vip_icon_data/#/*", 12);

        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "ab_test", 13);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "ab_test/#/", 14);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "ab_test/*", 13);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "ab_test/#/*", 14);

        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "view_history", 15);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "view_history/#/", 16);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "view_history/*", 15);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "view_history/#/*", 16);

        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "follow_infos", 17);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "follow_infos/#/", 18);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "follow_infos/*", 17);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "follow_infos/#/*", 18);

        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "child_view_historys", 19);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "child_view_historys/#/", 20);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "child_view_historys/*", 19);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "child_view_historys/#/*", 20);

        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "account_info", 21);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "account_info/#/", 22);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "account_info/*", 21);
        uriMatcher.addURI("com.tencent.qqlivetv.model.provider",
                "account_info/#/*", 22);
    }
    
    /**
     * Volatile so that the unlocked null check in createOpenHelper sees a helper fully built by
     * another thread, and sees the null written by shutdown.
     */
    private volatile SQLiteOpenHelper dbHelper = null;

    /**
     * Returns the single helper for this provider, creating it on first use with double-checked
     * locking on the class object, which is the lock shutdown also takes.
     */
    @Override
    protected SQLiteOpenHelper createOpenHelper(String databaseName) {
        // A null or empty name skips creation entirely and ends in the IllegalArgumentException
        // below.
        if (!TextUtils.isEmpty(databaseName)) {
            if (dbHelper == null) {
                synchronized (TVContentProvider.class) {
                    if (dbHelper == null) {
                        // The helper is built with the first non-empty name seen and schema
                        // version 7. Later calls return this same helper whatever name they pass,
                        // until shutdown clears it.
                        dbHelper = new ContentDatabaseHelper(getContext(), databaseName, null, 7);
                    }
                }
            }
            return dbHelper;
        }
        throw new IllegalArgumentException("database name invalid");
    }

    /**
     * Starts from the base class's params, then overwrites table, idColumn, path and uri by match
     * code and rewrites selection, and for row URIs also selectionArgs. An unmatched URI throws
     * instead of returning.
     */
    @Override
    protected QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs) {
        // Calling super first keeps any fields this override does not set, such as sortOrder,
        // distinct and dbName, as the base class left them.
        QueryParams params = super.buildQueryParams(uri, selection, selectionArgs);
        final int match = uriMatcher.match(uri);
        // Both codes of a pair map to identical params; the row id of an even code is read below.
        switch (match) {
            case 1:
            case 2:
                params.table = "vip_show_data";
                params.idColumn = "_id";
                params.path = "vip_show_data";
                params.uri = VipShowDataContract.CONTENT_URI;
                break;
            case 3:
            case 4:
                params.table = "vip_configs";
                params.idColumn = "_id";
                params.path = "vip_configs";
                params.uri = VipConfigsContract.CONTENT_URI;
                break;
            case 5:
            case 6:
                params.table = "vip_grow_info";
                params.idColumn = "_id";
                params.path = "vip_grow_info";
                params.uri = VipGrowInfoContract.CONTENT_URI;
                break;
            case 7:
            case 8:
                params.table = "vip_task_info";
                params.idColumn = "_id";
                params.path = "vip_task_info";
                params.uri = VipTaskInfoContract.CONTENT_URI;
                break;
            case 9:
            case 10:
                params.table = "vip_info";
                params.idColumn = "_id";
                params.path = "vip_info";
                params.uri = VipInfoContract.CONTENT_URI;
                break;
            case 11:
            case 12:
                params.table = "vip_icon_data";
                params.idColumn = "_id";
                params.path = "vip_icon_data";
                params.uri = VipIconDataContract.CONTENT_URI;
                break;
            case 13:
            case 14:
                params.table = "ab_test";
                params.idColumn = "_id";
                params.path = "ab_test";
                params.uri = AbTestContract.CONTENT_URI;
                break;
            case 15:
            case 16:
                params.table = "view_history";
                params.idColumn = "_id";
                params.path = "view_history";
                params.uri = ViewHistoryContract.CONTENT_URI;
                break;
            case 17:
            case 18:
                params.table = "follow_infos";
                params.idColumn = "_id";
                params.path = "follow_infos";
                params.uri = FollowInfosContract.CONTENT_URI;
                break;
            case 19:
            case 20:
                params.table = "child_view_historys";
                params.idColumn = "_id";
                params.path = "child_view_historys";
                params.uri = ChildViewHistoryContract.CONTENT_URI;
                break;
            case 21:
            case 22:
                params.table = "account_info";
                params.idColumn = "_id";
                params.path = "account_info";
                params.uri = AccountInfoContract.CONTENT_URI;
                break;
            default:
                // Covers both NO_MATCH (-1) and any code without a case, so every returned params
                // has a non-null table.
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
        // Only even codes come from the #-patterns, which guarantee a second, numeric path
        // segment. For example, .../view_history/42 gives code 16, segments ["view_history","42"]
        // and id "42", while .../view_history gives code 15 and a null id.
        String id = match % 2 == 0 ? uri.getPathSegments().get(1) : null;
        TVCommonLog.i("TVContentProvider", "getQueryParams" 
                + " uri=" + uri
                + " match=" + match 
                + " selection=" + params.selection
                + " idColumn=" + params.idColumn 
                + " table=" + params.table
                + " id=" + id 
                + " groupBy=" + uri.getQueryParameter("QUERY_GROUP_BY")
                + " having=" + uri.getQueryParameter("QUERY_HAVING")
                + " limit=" + uri.getQueryParameter("QUERY_LIMIT"));
        // The log above prints the selection as super.buildQueryParams left it. This replaces
        // it with the caller's selection, limited to the row id when the path carries one.
        if (id == null) {
            // For collection URIs the selection is the caller's own, and selectionArgs stays
            // whatever super.buildQueryParams set.
            params.selection = selection;
        } else {
            // The table-qualified id test is ANDed with the caller's selection, which is wrapped
            // in parentheses so an OR inside it cannot widen the match. For example, id 42 with
            // "vid=?" and ["x"] gives "view_history._id=? and (vid=?)" with ["42","x"], and with
            // no selection it gives "view_history._id=?" with ["42"].
            params.selection = params.table + "." + params.idColumn + "=?" + (selection != null ? " and (" + selection + ")" : "");
            // One extra slot holds the id in front, because its placeholder comes first in the
            // built selection; the caller's arguments shift up by one to keep their order.
            params.selectionArgs = new String[selectionArgs != null ? selectionArgs.length + 1 : 1];
            params.selectionArgs[0] = id;
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, params.selectionArgs, 1, selectionArgs.length);
            }
        }
        return params;
    }

    @Override
    protected boolean isDebugLogging() {
        return TVCommonLog.isDebug();
    }
    
    /**
     * Logs the URI and the row count, then delegates. A null values array throws
     * NullPointerException in this log line, before the base class is reached.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        TVCommonLog.i("TVContentProvider", "bulkInsert uri=" + uri + " values.length=" + values.length);
        return super.bulkInsert(uri, values);
    }

    /**
     * Logs the arguments as the caller passed them, before any id narrowing; Arrays.toString
     * prints "null" for a null array.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TVCommonLog.i("TVContentProvider", "delete uri=" + uri + " selection=" + selection
                + " selectionArgs=" + Arrays.toString(selectionArgs));
        return super.delete(uri, selection, selectionArgs);
    }

    /**
     * Odd codes map to vnd.android.cursor.dir types and even codes to vnd.android.cursor.item
     * types, each named after its table, matching the collection and single-row split in
     * buildQueryParams.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vip_show_data";
            case 2:
                return "vnd.android.cursor.item/vip_show_data";
            case 3:
                return "vnd.android.cursor.dir/vip_configs";
            case 4:
                return "vnd.android.cursor.item/vip_configs";
            case 5:
                return "vnd.android.cursor.dir/vip_grow_info";
            case 6:
                return "vnd.android.cursor.item/vip_grow_info";
            case 7:
                return "vnd.android.cursor.dir/vip_task_info";
            case 8:
                return "vnd.android.cursor.item/vip_task_info";
            case 9:
                return "vnd.android.cursor.dir/vip_info";
            case 10:
                return "vnd.android.cursor.item/vip_info";
            case 11:
                return "vnd.android.cursor.dir/vip_icon_data";
            case 12:
                return "vnd.android.cursor.item/vip_icon_data";
            case 13:
                return "vnd.android.cursor.dir/ab_test";
            case 14:
                return "vnd.android.cursor.item/ab_test";
            case 15:
                return "vnd.android.cursor.dir/view_history";
            case 16:
                return "vnd.android.cursor.item/view_history";
            case 17:
                return "vnd.android.cursor.dir/follow_infos";
            case 18:
                return "vnd.android.cursor.item/follow_infos";
            case 19:
                return "vnd.android.cursor.dir/child_view_historys";
            case 20:
                return "vnd.android.cursor.item/child_view_historys";
            case 21:
                return "vnd.android.cursor.dir/account_info";
            case 22:
                return "vnd.android.cursor.item/account_info";
            // Unmatched URIs get null here rather than the exception that buildQueryParams throws.
            default:
                return null;
        }
    }
    
    /**
     * Logs the target URI and the values, then leaves the write to the base class.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TVCommonLog.i("TVContentProvider", "insert uri=" + uri + " values=" + values);
        return super.insert(uri, values);
    }

    /**
     * The log reads the QUERY_GROUP_BY, QUERY_HAVING and QUERY_LIMIT query parameters straight
     * from the URI. A parameter that is absent is printed as null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TVCommonLog.i("TVContentProvider", "query uri=" + uri + " selection=" + selection
                + " selectionArgs=" + Arrays.toString(selectionArgs) + " sortOrder=" + sortOrder
                + " groupBy=" + uri.getQueryParameter("QUERY_GROUP_BY")
                + " having=" + uri.getQueryParameter("QUERY_HAVING")
                + " limit=" + uri.getQueryParameter("QUERY_LIMIT"));
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Closes the shared helper and clears the field while holding the class lock used by
     * createOpenHelper, so a later createOpenHelper call builds a fresh helper. Calling it when no
     * helper exists does nothing.
     */
    @SuppressLint("Override")
    public void shutdown() {
        synchronized(TVContentProvider.class) {
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }
        }
    }

    /**
     * Logs the values and the caller's selection, then delegates. For row URIs, buildQueryParams
     * adds the id restriction separately from what is logged here.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TVCommonLog.i("TVContentProvider", "update uri=" + uri + " values=" + values
                + " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs));
        return super.update(uri, values, selection, selectionArgs);
    }

}
