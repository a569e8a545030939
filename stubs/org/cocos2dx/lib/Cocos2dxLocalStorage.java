/*
 * Stand-in for the Cocos2d-x engine's key-value storage (org.cocos2dx.lib.Cocos2dxLocalStorage),
 * which is not in this tree: a working replacement written from its callers. It keeps each item
 * for real in an SQLite table (key, value), so that the startup and the database migration read
 * back what was stored.
 */
package org.cocos2dx.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Cocos2dxLocalStorage {
    private static final String TAG = "Cocos2dxLocalStorage";
    private static Context sContext;
    private static String sTable = "data";
    private static SQLiteDatabase sDatabase;

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Opens the database file and its table; later calls keep the storage already open. */
    public static synchronized boolean init(String dbName, String tableName) {
        if (sDatabase != null) {
            return true;
        }
        if (sContext == null) {
            Log.e(TAG, "init: no context");
            return false;
        }
        sTable = tableName;
        final String table = tableName;
        sDatabase = new SQLiteOpenHelper(sContext, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    public static synchronized void setByteItem(String key, byte[] value) {
        if (sDatabase == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        sDatabase.replace(sTable, null, values);
    }

    /** The stored bytes, or null when nothing is stored under the key. */
    public static synchronized byte[] getByteItem(String key) {
        if (sDatabase == null) {
            return null;
        }
        Cursor c = sDatabase.query(sTable, new String[] {"value"}, "key=?", new String[] {key}, null, null, null);
        try {
            return c.moveToFirst() ? c.getBlob(0) : null;
        } finally {
            c.close();
        }
    }

    /** The items of the keys, in their order; a missing item is null. */
    public static byte[][] getByteItemBatch(String[] keys) {
        byte[][] items = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++) {
            items[i] = getByteItem(keys[i]);
        }
        return items;
    }

    public static synchronized void removeItem(String key) {
        if (sDatabase != null) {
            sDatabase.delete(sTable, "key=?", new String[] {key});
        }
    }
}
