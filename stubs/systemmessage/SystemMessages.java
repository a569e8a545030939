/*
 * Stand-in for the TV's system message center, a program of the TV maker that is not rebuilt (its
 * package com.selnolix.android.SystemMessage): its message table
 * (content://com.selnolix.message.contentprovider/MessageTable) kept in memory, where a query gives
 * the rows whose columns named in the selection ("A=? and B=?") hold the arguments; its list screen
 * (action com.selnolix.android.SystemMessage.MAIN), which shows the messages' texts; and, for each
 * new message that a test or a try gives it, the broadcasts with which the message center tells the
 * apps of it: com.selnolix.message.SYSTEM_MSG (the unread count changed) and the status bar's
 * marquee (a system message, type 2).
 */
package systemmessage;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SystemMessages extends ContentProvider {
    public static final String PACKAGE = "com.selnolix.android.SystemMessage";
    public static final String AUTHORITY = "com.selnolix.message.contentprovider";
    public static final String ACTION_LIST = "com.selnolix.android.SystemMessage.MAIN";
    private static final Uri TABLE = Uri.parse("content://" + AUTHORITY + "/MessageTable");

    private final List<ContentValues> rows = new ArrayList<>();

    /** The list screen: the messages' texts, one a line. */
    public static final class MsgList extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            StringBuilder texts = new StringBuilder();
            try (Cursor c = getContentResolver().query(TABLE, null, null, null, null)) {
                while (c.moveToNext()) {
                    texts.append(c.getString(1)).append('\n');
                }
            }
            TextView list = new TextView(this);
            list.setText(texts.toString().trim());
            setContentView(list);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (rows) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size() - 1);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = selection == null ? new String[0] : selection.replace("=?", "").split(" and ");
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "Content"});
        synchronized (rows) {
            for (int i = 0; i < rows.size(); i++) {
                boolean match = true;
                for (int c = 0; c < columns.length; c++) {
                    match &= args[c].equals(rows.get(i).getAsString(columns[c].trim()));
                }
                if (match) {
                    cursor.addRow(new Object[] {i, rows.get(i).getAsString("Content")});
                }
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Keeps a message in the table, read or unread, and returns its row id. */
    public static int add(Context context, String text, boolean read) {
        ContentValues v = new ContentValues();
        v.put("Content", text);
        v.put("AliveFlag", 1);
        v.put("DeletedFlag", 0);
        v.put("ReadedFlag", read ? 1 : 0);
        return (int) ContentUris.parseId(context.getContentResolver().insert(TABLE, v));
    }

    /** A new message arrives: it is kept unread and the apps are told. Returns its row id. */
    public static int receive(Context context, String text) {
        int row = add(context, text, false);
        context.sendBroadcast(new Intent("com.selnolix.message.SYSTEM_MSG"));
        try {
            JSONObject marquee = new JSONObject().put("content_text", text).put("type", 2)
                    .put("message_id", String.valueOf(row)).put("db_row_id", row);
            context.sendBroadcast(new Intent("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG")
                    .putExtra("status_bar_data", marquee.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }
}
