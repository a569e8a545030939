package com.lanvenex.statusbar.client.control;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the system's message center (the TV maker's app): its message table in memory;
 * a query gives the rows whose columns named in the selection ("A=? and B=?") hold the arguments.
 */
public class SystemMessages extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = selection.replace("=?", "").split(" and ");
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
        for (int i = 0; i < rows.size(); i++) {
            boolean match = true;
            for (int c = 0; c < columns.length; c++) {
                match &= args[c].equals(rows.get(i).getAsString(columns[c].trim()));
            }
            if (match) {
                cursor.addRow(new Object[] {i});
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

    /** Adds a message to the table. */
    public static void add(boolean read) {
        ContentValues v = new ContentValues();
        v.put("AliveFlag", 1);
        v.put("DeletedFlag", 0);
        v.put("ReadedFlag", read ? 1 : 0);
        com.lanvenex.video.AppStart.app().getContentResolver().insert(Uri.parse("content://" + BarTestActivity.MESSAGES + "/MessageTable"), v);
    }
}
