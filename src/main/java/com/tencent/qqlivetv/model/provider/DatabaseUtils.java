/*
 * Static helpers that route queries, deletes, updates and bulk inserts through the ContentResolver
 * of a context set once with setContext. Table URIs are built by appending a table name to
 * ProviderContract.CONTENT_URI. Each call checks for a missing context and catches resolver
 * exceptions, logging instead of throwing, while deleteAsync posts a DeleteTask to the shared
 * database handler thread, which later calls delete2.
 */
package com.tencent.qqlivetv.model.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.contract.ProviderContract;

import java.util.ArrayList;

public class DatabaseUtils {
	private static final String TAG = "DatabaseUtils";
	/**
	 * Must be set through setContext before any operation; until then every call logs an error and
	 * does nothing.
	 */
	private static Context context = null;

	public static void setContext(Context context) {
		DatabaseUtils.context = context;
	}

	public static Uri buildTableUri(String tableName) {
		// For example "view_history" yields CONTENT_URI with one more path segment, view_history.
		return ProviderContract.CONTENT_URI.buildUpon().appendPath(tableName).build();
	}

	/**
	 * Returns null when the context is missing, when the query throws, or when the resolver itself
	 * returns null.
	 */
	public static Cursor query2(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (context == null) {
			TVCommonLog.e(TAG, "query: Context can't be null!");
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					uri, projection, selection, selectionArgs, sortOrder);
		} catch (Exception e) {
			TVCommonLog.w(TAG, "getContentResolver error: " + e.toString());
		}
		return cursor;
	}

	public static <T> ArrayList<T> queryList(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
											 ArrayConvertor<T> convertor) {
		Cursor cursor = query2(uri, projection, selection, selectionArgs, sortOrder);
		// An empty list is returned when there is no cursor; otherwise the convertor's result is
		// returned and the cursor is closed here.
		ArrayList<T> array = new ArrayList<T>();
		if (cursor != null) {
			array = convertor.fromCursor(cursor);
			cursor.close();
		}

		return array;
	}

	private static Handler getHandler() {
		return DatabaseHandler.getHandler();
	}

	public static void deleteAsync(Uri uri, String selection, String[] selectionArgs) {
		// Returns at once; the delete runs later on the handler thread, after any tasks posted to
		// it earlier.
		getHandler().post(new DeleteTask(uri, selection, selectionArgs));
	}

	public static void delete2(Uri uri, String selection, String[] selectionArgs) {
		if (context == null) {
			TVCommonLog.e(TAG, "delete: Context can't be null!");
			return;
		}
		try {
			context.getContentResolver().delete(uri, selection, selectionArgs);
		} catch (Exception e) {
			TVCommonLog.w(TAG, "getContentResolver error: " + e.toString());
		}
	}

	public static void update2(Uri uri, String selection, String[] selectionArgs, ContentValues values) {
		if (context == null) {
			TVCommonLog.e(TAG, "update: Context can't be null!");
			return;
		}
		try {
			context.getContentResolver().update(uri, values, selection, selectionArgs);
		} catch (Exception e) {
			TVCommonLog.w(TAG, "getContentResolver error: " + e.toString());
		}
	}

	public static void bulkInsert2(Uri uri, ContentValues[] values) {
		if (context == null) {
			TVCommonLog.e(TAG, "bulkInsert: Context can't be null!");
			return;
		}
		try {
			context.getContentResolver().bulkInsert(uri, values);
		} catch (Exception e) {
			TVCommonLog.w(TAG, "getContentResolver error: " + e.toString());
		}
	}

	/**
	 * Marks each row with _sqlReplace before the bulk insert, changing the caller's ContentValues
	 * in place. A null array throws from the loop, which sits outside the try.
	 */
	public static void bulkReplace(Uri uri, ContentValues[] values) {
		if (context == null) {
			TVCommonLog.e(TAG, "bulkReplace: Context can't be null!");
			return;
		}
		for (ContentValues value : values) {
			value.put("_sqlReplace", true);
		}
		try {
			context.getContentResolver().bulkInsert(uri, values);
		} catch (Exception e) {
			TVCommonLog.w(TAG, "getContentResolver error: " + e.toString());
		}
	}
}
