/*
 * Exposes t_push_msg through a single URI: the authority from MsgFilterMng plus the table name as
 * path. Each of query, insert, update and delete opens the writable database through the helper
 * made in onCreate and rebuilds the matcher. Each rejects any other URI with
 * IllegalArgumentException. Writes call notifyChange, so cursors registered through
 * setNotificationUri on the same URI are told to refresh.
 */
package com.lanvenex.msg.lib.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.db.PushMsg.URI_MATCH_CONST;
import com.lanvenex.msg.lib.utils.MsgFilterMng;

public class PushMsgProvider extends ContentProvider {
	public static final String DB_NAME = "push_msg.db";
	public static final int DB_VERSION = 2;
	public static final String TABLE_NAME = "t_push_msg";
	/**
	 * The matcher takes its authority from MsgFilterMng, not from this field.
	 */
	public static String AUTOHORITY = "com.lanvenex.msg.lib.db";
	private static final String TAG = "PushMsgProvider";
	/**
	 * Reassigned on every call, so it always holds the handle from the most recent operation.
	 */
	private SQLiteDatabase db;
	private PushMsgDBHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		db = dbHelper.getWritableDatabase();
		int count = 0;
		MsgLog.d(TAG, "delete uri: " + uri);
		UriMatcher uriMatcher = matchUri();
		switch (uriMatcher.match(uri)) {
		case URI_MATCH_CONST.PUSH_MSG_ALL:
			count = db.delete(TABLE_NAME, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}

		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "";
	}

	/**
	 * Rebuilt on every call, so a change in MsgFilterMng's authority takes effect on the next
	 * request.
	 */
	private static UriMatcher matchUri() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(MsgFilterMng.getInstance().getProviderAuthority(), TABLE_NAME,
				URI_MATCH_CONST.PUSH_MSG_ALL);
		return uriMatcher;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		db = dbHelper.getWritableDatabase();
		Uri insertUri = null;
		MsgLog.d(TAG, "insert uri: " + uri);
		UriMatcher uriMatcher = matchUri();
		switch (uriMatcher.match(uri)) {
		case URI_MATCH_CONST.PUSH_MSG_ALL:
			// db.insert returns -1 when the row cannot be stored, for example when a NOT NULL
			// column is null; that -1 is appended to the returned URI unchanged.
			long rowId = db.insert(TABLE_NAME, null, values);
			// The returned URI is built from PushMsgProviderHelper.getContentUri rather than from
			// the incoming uri, and observers are notified on that row URI.
			insertUri = ContentUris.withAppendedId(Uri.parse(PushMsgProviderHelper.getContentUri()), rowId);
			getContext().getContentResolver().notifyChange(insertUri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}

		return insertUri;
	}

	@Override
	public boolean onCreate() {
		// Also fills PushMsgDBHelper's static instance; the database file is not opened until the
		// first request.
		dbHelper = new PushMsgDBHelper(getContext(), DB_NAME, null, DB_VERSION);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		MsgLog.d(TAG, "query uri: " + uri + ", projection: " + projection + ", selection: " + selection);
		UriMatcher uriMatcher = matchUri();
		switch (uriMatcher.match(uri)) {
		case URI_MATCH_CONST.PUSH_MSG_ALL:
			cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			// Ties the cursor to the request URI, so a later notifyChange on that URI from update
			// or delete reaches it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		db = dbHelper.getWritableDatabase();
		MsgLog.d(TAG, "update uri: " + uri);
		int count = 0;
		UriMatcher uriMatcher = matchUri();
		switch (uriMatcher.match(uri)) {
		case URI_MATCH_CONST.PUSH_MSG_ALL:
			count = db.update(TABLE_NAME, values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return count;
	}

}
