package com.tencent.qqlivetv.model.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private SQLiteOpenHelper. The framework calls onCreate, onUpgrade or onDowngrade when it
 * opens the file, depending on how the stored schema version compares with the version passed to
 * the constructor.
 */
final class ContentDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag shared by every message from this helper.
     */
    private static final String TAG = "TVContentProvider";

    /**
     * Passes everything through unchanged. The version argument alone decides whether the
     * framework later calls onCreate, onUpgrade or onDowngrade.
     */
    ContentDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Appends one column per list entry. Each entry is a full column definition taken from a
     * CREATE string, not a bare name. A null or empty list, a null database or an empty table name
     * does nothing, so a null result from getMissingColumns can be passed straight in. Exceptions
     * thrown by execSQL are not caught here and reach the caller.
     */
    private void addColumns(SQLiteDatabase db, String tableName, List<String> columns) {
        if (db != null && !TextUtils.isEmpty(tableName) && columns != null && columns.size() > 0) {
            for (String column : columns) {
                // The definition goes in verbatim. For example, "matchid TEXT" for view_history
                // becomes "ALTER TABLE view_history ADD matchid TEXT".
                db.execSQL("ALTER TABLE " + tableName + " ADD " + column);
            }
        }
    }

    private List<String> getMissingColumns(SQLiteDatabase db, String tableName, String createTableSql) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(createTableSql)) {
            return null;
        }
        if (db == null || !db.isOpen()) {
            return null;
        }
        String sql = "PRAGMA table_info(" + tableName + ");";
        Cursor cursor;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (SQLiteException e) {
            cursor = null;
        }
        if (cursor == null) {
            return null;
        }

        // The row count sizes the name cache below. Zero rows ends the method early without any
        // ALTER.
        final int size = cursor.getCount();
        if (size == 0) {
            cursor.close();
            TVCommonLog.i(TAG, "Table " + tableName + " does not need alter.");
            return null;
        }
        List<String> newColumns = new ArrayList<String>();
        String[] oldColumnsCache = new String[size];

        int idx = cursor.getColumnIndex("name");

        // The cursor starts before the first row, so this move is needed before the loop reads
        // exactly size rows.
        cursor.moveToFirst();

        for (int i = 0; i < size; i++) {
            String field = cursor.getString(idx);
            oldColumnsCache[i] = field;
            cursor.moveToNext();
        }

        // Splits the statement at commas into one piece per column. This relies on no column
        // definition containing a comma. The first piece still carries the CREATE prefix, and the
        // last piece still carries the closing parenthesis.
        String[] newColumnDef = createTableSql.split(",");
        String elem = newColumnDef[0];
        if (!TextUtils.isEmpty(elem)) {
            // Keeps only the text after the first "(". For example, "create table if not exists
            // ab_test (_id INTEGER PRIMARY KEY" becomes "_id INTEGER PRIMARY KEY". If "(" is the
            // last character, the piece stays unchanged.
            int pos = elem.indexOf("(");
            if (pos != -1 && pos + 1 < elem.length()) {
                elem = elem.substring(pos + 1);
                newColumnDef[0] = elem;
            }
        }
        // Cuts the last piece at its first ")". For example, "policy INTEGER  );" becomes "policy
        // INTEGER  ". When the split produced a single piece, this step works on the
        // already-stripped first piece.
        elem = newColumnDef[newColumnDef.length - 1];
        if (!TextUtils.isEmpty(elem)) {
            int pos = elem.indexOf(")");
            if (pos != -1) {
                elem = elem.substring(0, pos);
                newColumnDef[newColumnDef.length - 1] = elem;
            }
        }

        final int cacheSize = oldColumnsCache.length;

        // Each piece is checked against the cached live names, and unmatched pieces are collected
        // in statement order.
        for (String column : newColumnDef) {
            // The trimmed copy is used only to extract the name. The untrimmed piece is what gets
            // returned, so results can carry leading spaces, such as " picurl TEXT".
            String trimmed = column.trim();
            // ignore constraints
            if (column.contains("CONSTRAINT ")) {
                // This is a break, not a skip, so the first piece containing "CONSTRAINT " also
                // ends the check for every piece after it.
                break;
            }
            // The name is the text before the first space. For example, "c_cover_id TEXT UNIQUE"
            // yields "c_cover_id". A piece with no space is taken whole as the name.
            int pos = trimmed.indexOf(' ');
            String filed = trimmed;
            if (pos != -1) {
                filed = trimmed.substring(0, pos);
            }

            // Linear search with String.equals, so the match is exact and case-sensitive against
            // each trimmed live name.
            boolean find = false;
            for (int i = 0; i < cacheSize; i++) {
                String oldColumn = oldColumnsCache[i];
                oldColumn = oldColumn.trim();
                if (filed.equals(oldColumn)) {
                    find = true;
                    break;
                }
            }
            // The whole definition is recorded, including type and modifiers such as UNIQUE,
            // because addColumns sends it unchanged.
            if (!find) {
                // new column added!
                newColumns.add(column);
            }
        }

        // Logs the result even when it is empty.
        TVCommonLog.i(TAG, "[table]Output change column is " + newColumns);

        // The cursor is closed on this path and on the zero-row path. The earlier returns happen
        // before any cursor exists.
        cursor.close();
        return newColumns;
    }

    /**
     * Every statement uses IF NOT EXISTS, so rerunning this from onUpgrade creates only missing
     * tables and leaves existing tables, their rows and their columns as they are. Columns added
     * to an existing table come only from the onUpgrade loop.
     */
    public void onCreate(SQLiteDatabase db) {
        TVCommonLog.i(TAG, "oncreate");
        db.execSQL("create table if not exists vip_show_data"
                + " (_id INTEGER PRIMARY KEY, "
                + "picurl TEXT, "
                + "toast TEXT, "
                + "clickaction INTEGER, "
                + "targettype INTEGER, "
                + "pictype INTEGER, "
                + "payurl TEXT, "
                + "bid INTEGER, "
                + "targeturl TEXT "
                + " );");
        // Holds coin counters and a task timestamp in a single-table layout keyed by _id.
        db.execSQL("create table if not exists vip_configs"
                + " (_id INTEGER PRIMARY KEY, "
                + "today_get_coin_num INTEGER, "
                + "today_unclaimed_coin_num INTEGER, "
                + "v_coin_num INTEGER, "
                + "task_time_stamp INTEGER "
                + " );");
        db.execSQL("create table if not exists vip_grow_info"
                + " (_id INTEGER PRIMARY KEY, "
                + "reward_img_url TEXT, "
                + "reward_title TEXT, "
                + "reward_desc TEXT, "
                + "reward_coin_cost INTEGER, "
                + "reward_name TEXT, "
                + "reward_jump_url TEXT, "
                + "reward_id TEXT, "
                + "reward_status INTEGER, "
                + "reward_status_tip TEXT "
                + " );");
        db.execSQL("create table if not exists vip_task_info"
                + " (_id INTEGER PRIMARY KEY, "
                + "task_name TEXT, "
                + "task_status TEXT, "
                + "task_state INTEGER, "
                + "task_id TEXT, "
                + "task_desc TEXT, "
                + "task_prize INTEGER, "
                + "task_today_unclaimed_vcoin INTEGER, "
                + "task_icon TEXT, "
                + "task_rule TEXT, "
                + "task_jump_url TEXT, "
                + "task_title TEXT, "
                + "task_type TEXT, "
                + "task_today_get_vcoin INTEGER "
                + " );");
        db.execSQL("create table if not exists vip_info"
                + " (_id INTEGER PRIMARY KEY, "
                + "bidtype INTEGER, "
                + "isRenewal INTEGER, "
                + "highlight INTEGER, "
                + "vip_bid INTEGER, "
                + "start INTEGER, "
                + "isOpended INTEGER, "
                + "end INTEGER, "
                + "start_s TEXT, "
                + "end_s TEXT, "
                + "isVip INTEGER, "
                + "isBasic INTEGER, "
                + "show_end_s TEXT "
                + " );");
        db.execSQL("create table if not exists vip_icon_data"
                + " (_id INTEGER PRIMARY KEY, "
                + "bidtype INTEGER, "
                + "icon_off TEXT, "
                + "icon_on TEXT, "
                + "channel_type INTEGER "
                + " );");
        // Stores a policy value per scene_id for A/B tests.
        db.execSQL("create table if not exists ab_test ("
                + "_id INTEGER PRIMARY KEY, "
                + "scene_id INTEGER, "
                + "policy INTEGER "
                + " );");
        // c_cover_id is UNIQUE here, so the table can hold at most one row per cover id.
        // follow_infos below uses the same column set and constraint.
        db.execSQL("create table if not exists view_history ("
                + "_id INTEGER PRIMARY KEY, "
                + "v_title TEXT, "
                + "redpoint TEXT, "
                + "competitionid TEXT, "
                + "c_title TEXT, "
                + "iSubType INTEGER, "
                + "c_second_title TEXT, "
                + "pid TEXT, "
                + "tv_imgtag TEXT, "
                + "squareTags BLOB, "
                + "datetime INTEGER, "
                + "c_pic_url TEXT, "
                + "view_vid_long INTEGER, "
                + "viewTime INTEGER, "
                + "v_tl TEXT, "
                + "cateid TEXT, "
                + "topic_id TEXT, "
                + "c_pic3_url TEXT, "
                + "c_outsite_episode TEXT, "
                + "c_timelong TEXT, "
                + "v_vid TEXT, "
                + "iHD INTEGER, "
                + "columnid TEXT, "
                + "c_episode TEXT, "
                + "c_cover_id TEXT UNIQUE, "
                + "sort INTEGER, "
                + "c_publish_date TEXT, "
                + "operate INTEGER, "
                + "c_type TEXT, "
                + "v_imgtag TEXT, "
                + "ottTags BLOB, "
                + "c_ep_num TEXT, "
                + "v_time TEXT, "
                + "otype INTEGER, "
                + "matchid TEXT "

                + " );");
        //关注信息表
        db.execSQL("create table if not exists follow_infos ("
                + "_id INTEGER PRIMARY KEY, "
                + "v_title TEXT, "
                + "redpoint TEXT, "
                + "competitionid TEXT, "
                + "c_title TEXT, "
                + "iSubType INTEGER, "
                + "c_second_title TEXT, "
                + "pid TEXT, "
                + "tv_imgtag TEXT, "
                + "squareTags BLOB, "
                + "datetime INTEGER, "
                + "c_pic_url TEXT, "
                + "view_vid_long INTEGER, "
                + "viewTime INTEGER, "
                + "v_tl TEXT, "
                + "cateid TEXT, "
                + "topic_id TEXT, "
                + "c_pic3_url TEXT, "
                + "c_outsite_episode TEXT, "
                + "c_timelong TEXT, "
                + "v_vid TEXT, "
                + "iHD INTEGER, "
                + "columnid TEXT, "
                + "c_episode TEXT, "
                + "c_cover_id TEXT UNIQUE, "
                + "sort INTEGER, "
                + "c_publish_date TEXT, "
                + "operate INTEGER, "
                + "c_type TEXT, "
                + "v_imgtag TEXT, "
                + "ottTags BLOB, "
                + "c_ep_num TEXT, "
                + "v_time TEXT, "
                + "otype INTEGER, "
                + "matchid TEXT "

                + " );");
        //儿童模式观看记录表
        db.execSQL("create table if not exists child_view_historys ("
                + "_id INTEGER PRIMARY KEY, "
                + "v_title TEXT, "
                + "redpoint TEXT, "
                + "competitionid TEXT, "
                + "c_title TEXT, "
                + "iSubType INTEGER, "
                + "c_second_title TEXT, "
                + "pid TEXT, "
                + "tv_imgtag TEXT, "
                + "squareTags BLOB, "
                + "datetime INTEGER, "
                + "c_pic_url TEXT, "
                + "view_vid_long INTEGER, "
                + "viewTime INTEGER, "
                + "v_tl TEXT, "
                + "cateid TEXT, "
                + "topic_id TEXT, "
                + "c_pic3_url TEXT, "
                + "c_outsite_episode TEXT, "
                + "c_timelong TEXT, "
                + "v_vid TEXT, "
                + "iHD INTEGER, "
                + "columnid TEXT, "
                + "c_episode TEXT, "
                + "c_cover_id TEXT, "
                + "sort INTEGER, "
                + "c_publish_date TEXT, "
                + "operate INTEGER, "
                + "c_type TEXT, "
                + "v_imgtag TEXT, "
                + "ottTags BLOB, "
                + "c_ep_num TEXT, "
                + "v_time TEXT, "
                + "otype INTEGER, "
                + "matchid TEXT "
                + " );");
        // Account and session fields for the logged-in user. An older install gains new fields
        // here only through the matching CREATE string in onUpgrade.
        db.execSQL("create table if not exists account_info ("
                + "_id INTEGER PRIMARY KEY, "
                + "kt_login TEXT, "
                + "kt_userid TEXT, "
                + "thd_account_name TEXT, "
                + "open_id TEXT, "
                + "thd_account_id TEXT, "
                + "nick_encode INTEGER, "
                + "nick TEXT, "
                + "access_token TEXT, "
                + "vusession TEXT, "
                + "is_expired INTEGER, "
                + "vuserid TEXT, "
                + "logo TEXT, "
                + "main_login TEXT, "
                + "is_login INTEGER, "
                + "md5 TEXT "
                + " );");
        // Migration runs only after all tables above exist. Any Throwable is logged and swallowed,
        // so creation still completes and the framework commits the new schema version.
        try {
            DatabaseMigration.migrate(db);
        } catch (Throwable throwable) {
            TVCommonLog.e(TAG, "Database Migration failed:" + throwable.getMessage() + "!");
        }
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws. Routing to onUpgrade instead keeps the
     * existing file, and because onUpgrade only ever adds tables and columns, columns from the
     * newer schema remain.
     */
    @SuppressLint("Override")
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TVCommonLog.i(TAG, "onDowngrade");
        // 降级时直接按升级流程处理
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Ignores oldVersion and newVersion entirely, so the same create-then-add-missing-columns pass
     * runs for every version change in either direction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TVCommonLog.i(TAG, "onUpgrade");
        // The null check makes a null database a no-op instead of failing inside onCreate.
        if (db == null) {
            return;
        }

        // Creates any table that is new in this version, and also runs DatabaseMigration again on
        // every upgrade or downgrade.
        onCreate(db);

        //新版本建表语句
        String newSql;
        //需要新增的字段
        List<String> newColumns;

        // Each newSql must list every column the code expects. A column added only to onCreate
        // reaches fresh installs but never existing ones, since only this string drives the ALTER
        // statements.
        newSql = "create table if not exists vip_show_data"
                + " (_id INTEGER PRIMARY KEY, "
                + "picurl TEXT, "
                + "toast TEXT, "
                + "clickaction INTEGER, "
                + "targettype INTEGER, "
                + "pictype INTEGER, "
                + "payurl TEXT, "
                + "bid INTEGER, "
                + "targeturl TEXT "
                + " );";
        // For a table that onCreate has just created, every name matches, so the list is empty and
        // addColumns does nothing. For a missing table, the null return also leads to no work.
        newColumns = getMissingColumns(db, "vip_show_data", newSql);
        addColumns(db, "vip_show_data", newColumns);

        newSql = "create table if not exists vip_configs"
                + " (_id INTEGER PRIMARY KEY, "
                + "today_get_coin_num INTEGER, "
                + "today_unclaimed_coin_num INTEGER, "
                + "v_coin_num INTEGER, "
                + "task_time_stamp INTEGER "
                + " );";
        // Same compare-then-add pass for vip_configs. A null or empty result from
        // getMissingColumns leaves the table as is.
        newColumns = getMissingColumns(db, "vip_configs", newSql);
        addColumns(db, "vip_configs", newColumns);

        newSql = "create table if not exists vip_grow_info"
                + " (_id INTEGER PRIMARY KEY, "
                + "reward_img_url TEXT, "
                + "reward_title TEXT, "
                + "reward_desc TEXT, "
                + "reward_coin_cost INTEGER, "
                + "reward_name TEXT, "
                + "reward_jump_url TEXT, "
                + "reward_id TEXT, "
                + "reward_status INTEGER, "
                + "reward_status_tip TEXT "
                + " );";
        // Reward fields for vip_grow_info are checked the same way. Only the leading word of each
        // definition is compared with the live names.
        newColumns = getMissingColumns(db, "vip_grow_info", newSql);
        addColumns(db, "vip_grow_info", newColumns);

        newSql = "create table if not exists vip_task_info"
                + " (_id INTEGER PRIMARY KEY, "
                + "task_name TEXT, "
                + "task_status TEXT, "
                + "task_state INTEGER, "
                + "task_id TEXT, "
                + "task_desc TEXT, "
                + "task_prize INTEGER, "
                + "task_today_unclaimed_vcoin INTEGER, "
                + "task_icon TEXT, "
                + "task_rule TEXT, "
                + "task_jump_url TEXT, "
                + "task_title TEXT, "
                + "task_type TEXT, "
                + "task_today_get_vcoin INTEGER "
                + " );";
        // vip_task_info has the longest VIP column list. Any name listed here but absent on disk
        // is added in list order.
        newColumns = getMissingColumns(db, "vip_task_info", newSql);
        addColumns(db, "vip_task_info", newColumns);

        newSql = "create table if not exists vip_info"
                + " (_id INTEGER PRIMARY KEY, "
                + "bidtype INTEGER, "
                + "isRenewal INTEGER, "
                + "highlight INTEGER, "
                + "vip_bid INTEGER, "
                + "start INTEGER, "
                + "isOpended INTEGER, "
                + "end INTEGER, "
                + "start_s TEXT, "
                + "end_s TEXT, "
                + "isVip INTEGER, "
                + "isBasic INTEGER, "
                + "show_end_s TEXT "
                + " );";
        // vip_info names such as "start" and "end" are compared by exact text, like every other
        // column.
        newColumns = getMissingColumns(db, "vip_info", newSql);
        addColumns(db, "vip_info", newColumns);

        newSql = "create table if not exists vip_icon_data"
                + " (_id INTEGER PRIMARY KEY, "
                + "bidtype INTEGER, "
                + "icon_off TEXT, "
                + "icon_on TEXT, "
                + "channel_type INTEGER "
                + " );";
        // vip_icon_data gets the same treatment. Its last definition, "channel_type INTEGER", has
        // the closing parenthesis stripped before the name is taken.
        newColumns = getMissingColumns(db, "vip_icon_data", newSql);
        addColumns(db, "vip_icon_data", newColumns);

        newSql = "create table if not exists ab_test ("
                + "_id INTEGER PRIMARY KEY, "
                + "scene_id INTEGER, "
                + "policy INTEGER "
                + " );";
        // For ab_test, the "(" sits directly after the table name, and the prefix strip handles it
        // the same way as " (".
        newColumns = getMissingColumns(db, "ab_test", newSql);
        addColumns(db, "ab_test", newColumns);

        newSql = "create table if not exists view_history ("
                + "_id INTEGER PRIMARY KEY, "
                + "v_title TEXT, "
                + "redpoint TEXT, "
                + "competitionid TEXT, "
                + "c_title TEXT, "
                + "iSubType INTEGER, "
                + "c_second_title TEXT, "
                + "pid TEXT, "
                + "tv_imgtag TEXT, "
                + "squareTags BLOB, "
                + "datetime INTEGER, "
                + "c_pic_url TEXT, "
                + "view_vid_long INTEGER, "
                + "viewTime INTEGER, "
                + "v_tl TEXT, "
                + "cateid TEXT, "
                + "topic_id TEXT, "
                + "c_pic3_url TEXT, "
                + "c_outsite_episode TEXT, "
                + "c_timelong TEXT, "
                + "v_vid TEXT, "
                + "iHD INTEGER, "
                + "columnid TEXT, "
                + "c_episode TEXT, "
                + "c_cover_id TEXT UNIQUE, "
                + "sort INTEGER, "
                + "c_publish_date TEXT, "
                + "operate INTEGER, "
                + "c_type TEXT, "
                + "v_imgtag TEXT, "
                + "ottTags BLOB, "
                + "c_ep_num TEXT, "
                + "v_time TEXT, "
                + "otype INTEGER, "
                + "matchid TEXT "

                + " );";
        // A missing view_history column comes back with its full definition, for example including
        // UNIQUE on c_cover_id, and addColumns issues it unchanged.
        newColumns = getMissingColumns(db, "view_history", newSql);
        addColumns(db, "view_history", newColumns);
        //关注信息表
        newSql = "create table if not exists follow_infos ("
                + "_id INTEGER PRIMARY KEY, "
                + "v_title TEXT, "
                + "redpoint TEXT, "
                + "competitionid TEXT, "
                + "c_title TEXT, "
                + "iSubType INTEGER, "
                + "c_second_title TEXT, "
                + "pid TEXT, "
                + "tv_imgtag TEXT, "
                + "squareTags BLOB, "
                + "datetime INTEGER, "
                + "c_pic_url TEXT, "
                + "view_vid_long INTEGER, "
                + "viewTime INTEGER, "
                + "v_tl TEXT, "
                + "cateid TEXT, "
                + "topic_id TEXT, "
                + "c_pic3_url TEXT, "
                + "c_outsite_episode TEXT, "
                + "c_timelong TEXT, "
                + "v_vid TEXT, "
                + "iHD INTEGER, "
                + "columnid TEXT, "
                + "c_episode TEXT, "
                + "c_cover_id TEXT UNIQUE, "
                + "sort INTEGER, "
                + "c_publish_date TEXT, "
                + "operate INTEGER, "
                + "c_type TEXT, "
                + "v_imgtag TEXT, "
                + "ottTags BLOB, "
                + "c_ep_num TEXT, "
                + "v_time TEXT, "
                + "otype INTEGER, "
                + "matchid TEXT "

                + " );";
        // follow_infos is checked with the same column set as view_history, so a column added to
        // one string also needs adding to the other if both tables should carry it.
        newColumns = getMissingColumns(db, "follow_infos", newSql);
        addColumns(db, "follow_infos", newColumns);
        //儿童模式观看纪录表
        newSql = "create table if not exists child_view_historys ("
                + "_id INTEGER PRIMARY KEY, "
                + "v_title TEXT, "
                + "redpoint TEXT, "
                + "competitionid TEXT, "
                + "c_title TEXT, "
                + "iSubType INTEGER, "
                + "c_second_title TEXT, "
                + "pid TEXT, "
                + "tv_imgtag TEXT, "
                + "squareTags BLOB, "
                + "datetime INTEGER, "
                + "c_pic_url TEXT, "
                + "view_vid_long INTEGER, "
                + "viewTime INTEGER, "
                + "v_tl TEXT, "
                + "cateid TEXT, "
                + "topic_id TEXT, "
                + "c_pic3_url TEXT, "
                + "c_outsite_episode TEXT, "
                + "c_timelong TEXT, "
                + "v_vid TEXT, "
                + "iHD INTEGER, "
                + "columnid TEXT, "
                + "c_episode TEXT, "
                + "c_cover_id TEXT, "
                + "sort INTEGER, "
                + "c_publish_date TEXT, "
                + "operate INTEGER, "
                + "c_type TEXT, "
                + "v_imgtag TEXT, "
                + "ottTags BLOB, "
                + "c_ep_num TEXT, "
                + "v_time TEXT, "
                + "otype INTEGER, "
                + "matchid TEXT "
                + " );";
        // child_view_historys differs from the two history tables above only in having no UNIQUE
        // on c_cover_id, so it can hold several rows per cover id.
        newColumns = getMissingColumns(db, "child_view_historys", newSql);
        addColumns(db, "child_view_historys", newColumns);

        //用户信息表
        newSql = "create table if not exists account_info ("
                + "_id INTEGER PRIMARY KEY, "
                + "kt_login TEXT, "
                + "kt_userid TEXT, "
                + "thd_account_name TEXT, "
                + "open_id TEXT, "
                + "thd_account_id TEXT, "
                + "nick_encode INTEGER, "
                + "nick TEXT, "
                + "access_token TEXT, "
                + "vusession TEXT, "
                + "is_expired INTEGER, "
                + "vuserid TEXT, "
                + "logo TEXT, "
                + "main_login TEXT, "
                + "is_login INTEGER, "
                + "md5 TEXT "
                + " );";
        // Last table in the pass. Any exception from an earlier ALTER ends onUpgrade before this
        // point, leaving later tables without their new columns.
        newColumns = getMissingColumns(db, "account_info", newSql);
        addColumns(db, "account_info", newColumns);

    }
}
