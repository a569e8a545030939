/*
 * Stores and maintains push messages through a content provider whose URI comes from MsgFilterMng;
 * every method is static and no fields are shared. insertWithMergeMsg is the entry point. It sends
 * messages that have a merge key either to an album path or to a video path. The album path saves
 * each message as a hidden row, then updates or creates a visible summary row for the same scope,
 * merge key, type and read status, with a count and wording rebuilt from the hidden rows. The
 * video path overwrites a single matching row in place. Each insert made through insertMsg first
 * prunes the oldest visible rows, so the visible total stays bounded. Read state changes go
 * through updateMsgReadState, which writes the row before the merge helpers reload it, so a
 * rebuilt summary carries the read flag.
 */
package com.lanvenex.msg.lib.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.utils.MsgFilterMng;

/**
 * Holds no state of its own; each call resolves the provider URI again through getContentUri, so a
 * change in MsgFilterMng takes effect on the next call.
 */
public class PushMsgProviderHelper {
    private static final String TAG = "PushMsgProviderHelper";

    /**
     * Pruning threshold for visible rows: insertMsg deletes down to this many before adding one,
     * so at most MSG_COUNT_MAX + 1 visible rows remain after an insert.
     */
    private static final int MSG_COUNT_MAX = 49;

    /**
     * Returned as a string; every caller parses it with Uri.parse on each use.
     */
    public static String getContentUri() {
        return MsgFilterMng.getInstance().getContentUri();
    }

    // 插入消息一条消息，如果有按照最近消息数量，删除旧消息
    public static Uri insertMsg(Context context, ContentValues value) {
        // 如果消息数量大于MSG_COUNT_MAX条了，
        // 进行删除操作
        int msgTotalCount = queryTotalMsgCount(context, "");
        MsgLog.i(TAG, "insertMsg, msgTotalCount=" + msgTotalCount);
        // Only visible rows are counted, so hidden album rows never trigger pruning and are never
        // pruned. Example: 52 visible rows gives 52 - 49 = 3 oldest deleted, then the insert
        // brings the total to 50.
        if (msgTotalCount > MSG_COUNT_MAX) {
            MsgLog.i(TAG, "PushMsgProviderHelper insertMsg, msgTotalCount=" + msgTotalCount);
            deleteMsg(context, msgTotalCount - MSG_COUNT_MAX);
        }

        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = Uri.parse(getContentUri());
        MsgLog.i(TAG, "insertMsg, getContentUri=" + getContentUri());
        // The pruning runs even when the new row is hidden, as in insertPhotoMsgWithMerge.
        Uri retUri = resolver.insert(insertUri, value);
        MsgLog.d(TAG, "insertMsg  merge item finish!");
        return retUri;
    }


    /**
     * Deletes the deleteCount visible rows with the oldest msg_rcv_time, one delete per _id. The
     * return value is only the row count of the last delete call, or -1 when the cursor held no
     * rows.
     */
    public static int deleteMsg(Context context, int deleteCount) {
        int ret = -1;
        ContentResolver resolver = context.getContentResolver();
        Uri deleteUri = Uri.parse(getContentUri());

        // Ordered ascending by msg_rcv_time with LIMIT deleteCount, so the rows removed first are
        // the oldest.
        Cursor itemsCursor = queryEarlyMsg(context, "", deleteCount);
        try {
            itemsCursor.moveToFirst();
            while (!itemsCursor.isAfterLast()) {
                int row_id = itemsCursor.getInt(itemsCursor.getColumnIndex("_id"));
                String strWhere = "_id = " + row_id;
                // ret is overwritten on every pass, so earlier per-row results are not added up.
                ret = resolver.delete(deleteUri, strWhere, null);
                itemsCursor.moveToNext();
            }
        } finally {
            try {
                itemsCursor.close();
            } catch (Exception e) {
               MsgLog.e(TAG, "deleteMsg cursor close "+e.getMessage());
            }
        }

        return ret;
    }

    /**
     * row_id 0 is treated as "no row" and returns 0 without touching the provider; otherwise it
     * returns the provider's delete count, which callers compare with 1.
     */
    public static int deleteMsgItem(Context context, int row_id) {
        int ret = 0;
        if (row_id != 0) {
            ContentResolver resolver = context.getContentResolver();
            Uri deleteUri = Uri.parse(getContentUri());
            String strWhere = "_id = " + row_id;
            ret = resolver.delete(deleteUri, strWhere, null);
        }

        return ret;
    }

    /**
     * when read msg success,
     * Check merge msg
     * Deal with msg of merge
     */
    private static void doMergeAfterUpdateReadState(Context context, int row_id) {
        // Only reached from updateMsgReadState(int) after that row was set to read, so the
        // reloaded message carries msg_read_status 1 and the rebuild below produces a read-state
        // summary.
        ContentResolver resolver = context.getContentResolver();

        Cursor originItemsCursor = queryMsg(context, row_id);
        if (originItemsCursor.getCount() <= 0) {
            originItemsCursor.close();
            MsgLog.e(TAG, "doMergeAfterUpdateReadState, query msg for row_id[" + row_id + "] failed!");
            return;
        }
        // Only the first row is used; _id selects at most one row.
        PushMsg pushMsg = PushMsgDBHelper.cursor2msg(originItemsCursor, 0);
        originItemsCursor.close();

        // Scopes other than album, compared case-insensitively, keep their summary as it is.
        if (pushMsg.msg_scope.compareToIgnoreCase("album") != 0) {
            MsgLog.d(TAG, "No need to merge " + pushMsg.msg_scope + "'s msg after update read status, return!");
            return;
        }

        if (TextUtils.isEmpty(pushMsg.msg_merge_key) || pushMsg.msg_merge_value == 0) {
            MsgLog.d(TAG, "No need to merge " + pushMsg.msg_scope + "'s msg after update read status, return!");
            return;
        }

        Uri insertUri = Uri.parse(getContentUri());

        // Targets the hidden unread rows behind the summary: same scope, merge key and type,
        // msg_read_status 0, msg_visible 0, and any positive msg_rcv_time.
        String whereString = "msg_scope = ? AND "
                + "msg_merge_key =? AND "
                + "msg_type = ? AND "
                + "msg_read_status= ? AND "
                + "msg_visible = ? AND "
                + "msg_rcv_time > ?";
        String[] selectionArgs = new String[]{pushMsg.msg_scope,
                pushMsg.msg_merge_key,
                String.valueOf(pushMsg.msg_type),
                String.valueOf(0),
                String.valueOf(0),
                String.valueOf(0)};

        ContentValues value = new ContentValues();
        value.put("msg_read_status", 1);
        int count = resolver.update(insertUri, value, whereString, selectionArgs);
        // The mismatch is only logged; processing continues whatever the count.
        if (count != pushMsg.msg_merge_value) {
            MsgLog.e(TAG, "doMergeAfterUpdateReadState Update Exist Unread item count[" + count + "] != mergeValue[" + pushMsg.msg_merge_value + "]. Something wrong !!!");
        } else {
            MsgLog.d(TAG, "doMergeAfterUpdateReadState Update Exist Unread item count[" + count + "] == mergeValue[" + pushMsg.msg_merge_value + "]. It's OK !!");
        }

        // Removes the visible summary row itself so that doPhotoMsgMergeOnInsert can create a
        // fresh read summary from the now-read hidden rows; a failed delete is retried once
        // without checking the second result.
        if (deleteMsgItem(context, row_id) != 1) {
            MsgLog.e(TAG, "doMergeAfterUpdateReadState deleteMsgItem Failed!! row_id=" + row_id);
            deleteMsgItem(context, row_id);//try it again!
        }

        // rebuild a merge item
        doPhotoMsgMergeOnInsert(context, pushMsg);
    }

    /**
     * Bulk variant used after a whole album act name is marked read. It first deletes the visible
     * read summaries for that scope and act name, then rebuilds one summary per merge key from the
     * hidden read rows.
     */
    private static void doMergeAfterUpdateReadStateByScope(Context context, String strScope,
                                                           String actName) {
        ContentResolver resolver = context.getContentResolver();
        MsgLog.d(TAG, "doMergeAfterUpdateReadStateByScope start, scope=" + strScope + ", subscope=" + actName);

        // 0.1 building where string and selection arguments
        String strWhere = "msg_scope = ? "
                + " AND msg_act_name = ? "
                + " AND msg_read_status = ? "
                + " AND msg_visible = ? "
                + " AND msg_rcv_time > ? "
                + " AND msg_merge_key IS NOT NULL "
                + " AND msg_merge_key !='' "
                + " AND msg_merge_value <> 0 ";

        String[] selectionArgs;
        // Matches visible (msg_visible 1) summaries that are already read (msg_read_status 1); the
        // last argument keeps rows with a positive receive time.
        selectionArgs = new String[]{strScope, actName,
                String.valueOf(1),
                String.valueOf(1),
                String.valueOf(0)
        };
        MsgLog.d(TAG, "doMergeAfterUpdateReadStateByScope Run Sql Where=" + strWhere + ", selectionArgs=" + selectionArgs.toString());
        for (String temp : selectionArgs) {
            MsgLog.d(TAG, "doMergeAfterUpdateReadStateByScope temp:" + temp);
        }

        // 0.2 run sql, get cursor of merge items
        Uri deleteUri = Uri.parse(getContentUri());
        // A null projection returns all provider columns; only _id is read from them.
        Cursor itemsCursor = resolver.query(deleteUri, null, strWhere, selectionArgs, null);
        MsgLog.d(TAG, "doMergeAfterUpdateReadStateByScope will delete " + itemsCursor.getCount() + " merge items.");
        // 0.3 delete all the items
        itemsCursor.moveToFirst();
        // Deletes by _id one row at a time through deleteMsgItem, so a row whose _id is 0 is
        // skipped.
        while (!itemsCursor.isAfterLast()) {
            int row_id = itemsCursor.getInt(itemsCursor.getColumnIndex("_id"));
            deleteMsgItem(context, row_id);
            itemsCursor.moveToNext();
        }
        itemsCursor.close();

        // 0.4 rebuilding the merge msg

        // 0.4.1 query all the new msg items by the scope and subscope
        MsgLog.d(TAG, "doMergeAfterUpdateReadStateByScope start to rebuild merge item");
        deleteUri = Uri.parse(getContentUri());
        // GROUP BY is appended to the selection text, so the grouping only takes effect because
        // the provider places the selection verbatim after WHERE; it yields one row per merge key.
        strWhere = "msg_scope = ?"
                + " AND msg_act_name =? "
                + " AND msg_read_status = ?"
                + " AND msg_visible = ?"
                + " AND msg_rcv_time > ?"
                + " AND msg_merge_key IS NOT NULL"
                + " AND msg_merge_key !='' "
                + " AND msg_merge_value != 0 "
                + " GROUP BY msg_merge_key";
        // Here msg_visible is 0, so the source rows are the hidden read messages, not the
        // summaries just deleted.
        selectionArgs = new String[]{strScope, actName,
                String.valueOf(1),
                String.valueOf(0),
                String.valueOf(0)
        };
        String sortOrderString = "msg_rcv_time desc ";

        // PushMsg.getQueryProject supplies the projection cursor2msg reads; newest receive time
        // first.
        Cursor originItemsCursor = resolver.query(deleteUri, PushMsg.getQueryProject(), strWhere, selectionArgs, sortOrderString);
        if (originItemsCursor.getCount() <= 0) {
            originItemsCursor.close();
            MsgLog.e(TAG, "doMergeAfterUpdateReadStateByScope originItemsCursor.getCount = 0, return !");
            return;
        }

        MsgLog.d(TAG, "doMergeAfterUpdateReadStateByScope will rebuild " + originItemsCursor.getCount() + " merge items.");
        // 0.4.1 rebuild every new item
        for (int i = 0; i < originItemsCursor.getCount(); i++) {
            // Each grouped row stands in for its merge key; doPhotoMsgMergeOnInsert recomputes the
            // full total from all matching hidden rows, so the grouped row's own merge value is
            // not the result.
            PushMsg pushMsg = PushMsgDBHelper.cursor2msg(originItemsCursor, i);
            doPhotoMsgMergeOnInsert(context, pushMsg);
        }
        originItemsCursor.close();
    }

    /**
     * Sums msg_merge_value over the hidden rows that match the message's scope, merge key, type
     * and read status. It then either updates the matching visible summary or inserts a new
     * visible one with wording from genMergeWording. Callers must have stored the hidden row first
     * if it is to be counted.
     */
    public static Uri doPhotoMsgMergeOnInsert(Context context, PushMsg pushMsg) {
        MsgLog.d(TAG, "doPhotoMsgMergeOnInsert start");
        ContentResolver resolver = context.getContentResolver();

        long crtTime = System.currentTimeMillis() / 1000;
        // Cutoff in seconds since the epoch: the current time minus 62208000. It applies only to
        // read messages and only matches when msg_rcv_time uses the same unit.
        crtTime = crtTime - 62208000L;


        // 0. 查询当前同merge_key、同type、同read、同scope的merge条目
        String strWhere = "msg_scope = ? AND "
                + "msg_merge_key =? AND "
                + "msg_type = ? AND "
                + "msg_read_status= ? AND "
                + "msg_visible = ? AND "
                + "msg_rcv_time > ?";

        String[] selectionArgs;
        // Unread rows are counted at any positive receive time; read rows only when received after
        // the cutoff.
        if (pushMsg.msg_read_status == 0) {
            selectionArgs = new String[]{pushMsg.msg_scope,
                    pushMsg.msg_merge_key,
                    String.valueOf(pushMsg.msg_type),
                    String.valueOf(pushMsg.msg_read_status),
                    String.valueOf(0),
                    String.valueOf(0)};
        } else {
            selectionArgs = new String[]{pushMsg.msg_scope,
                    pushMsg.msg_merge_key,
                    String.valueOf(pushMsg.msg_type),
                    String.valueOf(pushMsg.msg_read_status),
                    String.valueOf(0),
                    String.valueOf(crtTime)};
        }

        Uri insertUri = Uri.parse(getContentUri());
        Cursor c = resolver.query(insertUri, null, strWhere, selectionArgs, null);
        MsgLog.d(TAG, "doPhotoMsgMergeOnInsert Total Merge Count()=" + c.getCount() + ", queryWhereString=" + strWhere + ", crtTime=" + crtTime);
        c.moveToFirst();

        int msg_merge_value = 0; //得到当前消息的merge值
        while (!c.isAfterLast()) {
            // Example: hidden rows with merge values 3, 1 and 2 give msg_merge_value 6; with no
            // hidden rows it stays 0.
            int count = c.getInt(c.getColumnIndex("msg_merge_value"));
            msg_merge_value = msg_merge_value + count;
            c.moveToNext();
        }
        c.close();

        // 2. 查询当前同merge_key、同type、同read、同scope的visible=1的merge条目
        selectionArgs = new String[]{pushMsg.msg_scope,
                pushMsg.msg_merge_key,
                String.valueOf(pushMsg.msg_type),
                String.valueOf(pushMsg.msg_read_status),
                String.valueOf(1),
                String.valueOf(0)};
        // Same selection text, now asking for a visible row, which is the existing summary for
        // this key, type and read status.
        c = resolver.query(insertUri, null, strWhere, selectionArgs, null);
        if (c.getCount() > 0) {//如果存在这么一条合并过的消息
            c.close();
            Uri updateUri = Uri.parse(getContentUri());

            ContentValues values = new ContentValues();
            values.put("msg_rcv_time", pushMsg.msg_rcv_time);
            values.put("msg_act_name", pushMsg.msg_act_name);
            values.put("msg_uri", pushMsg.msg_uri);
            values.put("msg_read_status", pushMsg.msg_read_status);

            String strContent = genMergeWording(pushMsg, msg_merge_value);

            values.put("msg_content", strContent);
            values.put("msg_merge_value", msg_merge_value);
            values.put("msg_visible", 1);

            String whereString = "msg_scope = ? AND "
                    + "msg_merge_key =? AND "
                    + "msg_type = ? AND "
                    + "msg_read_status= ? AND "
                    + "msg_visible = ? AND "
                    + "msg_rcv_time > ?";

            // Reuses the visible-row selectionArgs, so every matching summary gets the new time,
            // act name, URI, wording and total.
            int count = resolver.update(updateUri, values, whereString, selectionArgs);
            MsgLog.d(TAG, "doPhotoMsgMergeOnInsert Update merge item finish! Update count=" + count);
            // Returns the table URI, not the URI of the updated row.
            return insertUri;
        } else {
            c.close();
            // 3. 如果这个消息允许merge，而又原来没有且不是创建当前的消息,要创建合并消息项
            // 3.1 创建合并消息
            ContentValues newItem = PushMsg.pushMsg2ContentValue(pushMsg);
            // The new summary copies every field of the message and overrides only content and
            // visibility; msg_merge_value keeps whatever pushMsg2ContentValue puts there.
            String strContent = genMergeWording(pushMsg, msg_merge_value);
            newItem.put("msg_content", strContent);
            newItem.put("msg_visible", 1);
            MsgLog.d(TAG, "doPhotoMsgMergeOnInsert ready to create merge item ");
            // Going through insertMsg means creating a summary can also prune the oldest visible
            // rows.
            Uri retUri = insertMsg(context, newItem);
            return retUri;
        }
    }

    /**
     * Builds the summary text from the merge key and total. Video gives "key更新到了第N集" (updated to
     * episode N). Unread album gives "key上传了N张新照片" (uploaded N new photos); read album gives
     * "key最近上传了N张照片" (recently uploaded N photos). Any other scope gives an empty string.
     */
    private static String genMergeWording(PushMsg pushMsg, int msg_merge_value) {
        String strContent = "";

        if (pushMsg.msg_scope.compareToIgnoreCase("video") == 0) {
            strContent = pushMsg.msg_merge_key + "更新到了" + "第" + msg_merge_value + "集";
        } else if (pushMsg.msg_scope.compareToIgnoreCase("album") == 0) {
            // 照片
            if (pushMsg.msg_read_status == 0) {
                strContent = pushMsg.msg_merge_key + "上传了" + msg_merge_value + "张新照片";
            } else {
                strContent = pushMsg.msg_merge_key + "最近上传了" + msg_merge_value + "张照片";
            }
        }
        return strContent;
    }

    /**
     * Album path: store the raw message hidden, then rebuild the summary.
     */
    private static Uri insertPhotoMsgWithMerge(Context context, PushMsg pushMsg) {
        MsgLog.d(TAG, "insertPhotoMsgWithMerge start");

        // 1. 消息存入数据库, 标记为隐藏
        pushMsg.msg_visible = 0;
        // Also sets msg_visible to 0 on the caller's PushMsg object, which stays changed after
        // return.
        ContentValues newItem = PushMsg.pushMsg2ContentValue(pushMsg);
        newItem.put("msg_visible", 0);
        // Must run before the merge so the new row's merge value is already part of the sum.
        insertMsg(context, newItem);

        // 2. merge
        return doPhotoMsgMergeOnInsert(context, pushMsg);
    }

    /**
     * Video path: keeps one row per scope, merge key and type, whatever its visibility or read
     * state. It overwrites that row with the incoming values instead of adding to a total.
     */
    private static Uri insertVideoMsgWithMerge(Context context, PushMsg pushMsg) {
        ContentResolver resolver = context.getContentResolver();
        // 1. 查询当前同merge_key，同type，同scope的merge条目
        String whereString = "msg_scope = ? AND "
                + "msg_merge_key =? AND "
                + "msg_type = ?";
        String[] selectionArgs = new String[]{pushMsg.msg_scope, pushMsg.msg_merge_key, String.valueOf(pushMsg.msg_type)};

        Uri insertUri = Uri.parse(getContentUri());

        // 2. 查询当前同merge_key，同type的merge条目
        Cursor c = resolver.query(insertUri, null, whereString, selectionArgs, null);

        // More than one match is logged and returns the table URI without storing the message.
        if (c.getCount() > 1) {
            MsgLog.e(TAG, "insertVideoMsgWithMerge, c.getCount()=" + c.getCount());
            c.close();
            return insertUri;
        }

        MsgLog.d(TAG, "insertVideoMsgWithMerge, query Merge Count=" + c.getCount() + ", queryWhereString=" + whereString);
        // 3. 存在，进行更新操作
        if (c.getCount() == 1) {
            // Content and merge value come straight from the incoming message, so the last video
            // message received decides the episode text.
            Uri updateUri = Uri.parse(getContentUri());

            ContentValues values = new ContentValues();
            values.put("msg_rcv_time", pushMsg.msg_rcv_time);
            values.put("msg_act_name", pushMsg.msg_act_name);
            values.put("msg_uri", pushMsg.msg_uri);
            values.put("msg_read_status", pushMsg.msg_read_status);
            values.put("msg_content", pushMsg.msg_content);
            values.put("msg_merge_value", pushMsg.msg_merge_value);
            values.put("msg_visible", 1);

            int count = resolver.update(updateUri, values, whereString, selectionArgs);
            String retUriString = "";
            // The cursor starts before the first row, so the single moveToNext lands on the only
            // row and column 0 of the provider's default projection is read once.
            while (c.moveToNext()) {
                retUriString = c.getString(0);
            }
            // Example: with column 0 holding 12, the result is the table URI with "/12" appended.
            retUriString = insertUri.toString() + "/" + retUriString;
            MsgLog.i(TAG, "retUriString " + retUriString);
            Uri retUri = Uri.parse(retUriString);
            c.close();
            MsgLog.d(TAG, "insertVideoMsgWithMerge Update merge item finish! count=" + count);
            return retUri;
        } else {
            // 3.1 创建合并消息
            ContentValues newItem = PushMsg.pushMsg2ContentValue(pushMsg);
            c.close();
            MsgLog.d(TAG, "insertVideoMsgWithMerge ready to create merge item ");
            // No existing row: the message is inserted as it is, without genMergeWording, through
            // insertMsg and its pruning.
            Uri retUri = insertMsg(context, newItem);
            return retUri;
        }
    }

    /**
     * Returns the URI produced by whichever path handles the message; plain messages and
     * unsupported merge scopes are inserted unchanged.
     */
    public static Uri insertWithMergeMsg(Context context, PushMsg pushMsg) {
        PushMsg.printString(TAG, pushMsg);
        Uri retUri;

        // The do/while(false) allows an early break to the plain insert when merging does not
        // apply.
        do {
            // 1. 判断是否为可合并消息
            boolean isNeedMerge = isNeedMergeMsg(pushMsg);
            if (!isNeedMerge)
                break;

            // 2. 相册类消息处理
            if (pushMsg.msg_scope.compareToIgnoreCase("album") == 0) {
                retUri = insertPhotoMsgWithMerge(context, pushMsg);
                return retUri;
            }

            // 3. 片源、播放记录消息处理
            if (pushMsg.msg_scope.compareToIgnoreCase("video") == 0) {
                // Any merge-capable scope that is neither album nor video, such as photo, leaves
                // the loop and takes the plain insert below.
                retUri = insertVideoMsgWithMerge(context, pushMsg);
                return retUri;
            }
        } while (false);

        // 4. 无需merge的普通消息处理
        ContentValues newItem = PushMsg.pushMsg2ContentValue(pushMsg);
        // Also reached for the photo scope, even though isNeedMergeMsg accepts it.
        retUri = insertMsg(context, newItem);
        return retUri;
    }

    /**
     * True only for scopes album, video or photo (case-insensitive) that also have a non-empty
     * merge key and a non-zero merge value; an empty scope returns false.
     */
    private static boolean isNeedMergeMsg(PushMsg pushMsg) {
        boolean isNeedMerge = false;

        do {
            if (TextUtils.isEmpty(pushMsg.msg_scope))
                break;

            if (pushMsg.msg_scope.compareToIgnoreCase("album") == 0
                    || pushMsg.msg_scope.compareToIgnoreCase("video") == 0|| pushMsg.msg_scope.compareToIgnoreCase("photo") == 0) {
                if (TextUtils.isEmpty(pushMsg.msg_merge_key))
                    break;

                if (pushMsg.msg_merge_value == 0)
                    break;

                isNeedMerge = true;
            }

        } while (false);

        return isNeedMerge;
    }

    /**
     * Returns the 50 newest visible rows, optionally narrowed by a LIKE match on scope, so % and _
     * in strScope act as wildcards. Returns null if the query throws.
     */
    public static Cursor queryMsg(Context context, String strScope) {
        String strWhere = "msg_visible = 1";
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(strScope)) {
            // scope is bound as an argument instead of being pasted into the SQL
            strWhere += " AND msg_scope like ? ";
            whereArgs = new String[]{strScope};
        }

        MsgLog.i(TAG, "queryMsg, SQL=" + strWhere);

        ContentResolver resolver = context.getContentResolver();
        Uri queryUri = Uri.parse(getContentUri());
        MsgLog.i(TAG, "queryMsg, getContentUri=" + getContentUri());
        Cursor mCursor = null;
        try {
            // LIMIT and OFFSET ride inside the sort-order string, which relies on the provider
            // appending sortOrder to its SQL.
            mCursor = resolver.query(queryUri, null, strWhere, whereArgs, "msg_rcv_time"
                    + " desc LIMIT " + 50 + " OFFSET 0");
            MsgLog.i(TAG, "queryMsg, mCursor=" + mCursor);
        } catch (Exception e) {
            MsgLog.e(TAG, "contentResolver.query() failed. exception= " + e.getMessage());
        }

        return mCursor;
    }

    /**
     * Same filter as queryMsg, but oldest first and limited to timeToDelete rows; a limit of 0
     * yields an empty cursor. Returns null if the query throws.
     */
    public static Cursor queryEarlyMsg(Context context, String strScope, int timeToDelete) {
        String strWhere = "msg_visible = 1";
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(strScope)) {
            strWhere += " AND msg_scope like ? ";
            whereArgs = new String[]{strScope};
        }

        MsgLog.i(TAG, "queryEarlyMsg, SQL=" + strWhere);

        ContentResolver resolver = context.getContentResolver();
        Uri queryUri = Uri.parse(getContentUri());
        Cursor mCursor = null;
        try {
            mCursor = resolver.query(queryUri, null, strWhere, whereArgs, "msg_rcv_time"
                    + " asc LIMIT " + timeToDelete + " OFFSET 0");
        } catch (Exception e) {
            MsgLog.d(TAG, "contentResolver.query() failed. strScope = " + strScope);
        }

        return mCursor;
    }

    /**
     * Looks up a single row by _id with no visibility filter, so hidden rows are found too; the
     * sort order has no effect on one row.
     */
    public static Cursor queryMsg(Context context, int row_id) {
        String strWhere = "_id = " + row_id + " ";

        ContentResolver resolver = context.getContentResolver();
        Uri queryUri = Uri.parse(getContentUri());
        Cursor mCursor = null;
        try {
            mCursor = resolver.query(queryUri, null, strWhere, null, "msg_rcv_time"
                    + " desc ");
        } catch (Exception e) {
            MsgLog.d(TAG, "contentResolver.query() failed. row_id = " + row_id);
        }

        return mCursor;
    }

    /**
     * Counts visible rows by loading the full cursor and reading getCount; a null cursor gives 0.
     */
    public static int queryTotalMsgCount(Context context, String strScope) {
        String strWhere = "msg_visible = 1";
        String[] whereArgs = null;
        MsgLog.i(TAG, "queryTotalMsgCount. strWhere = " + strWhere);
        if (!TextUtils.isEmpty(strScope)) {
            strWhere += " AND msg_scope like ? ";
            whereArgs = new String[]{strScope};
        }
        ContentResolver resolver = context.getContentResolver();
        Uri queryUri = Uri.parse(getContentUri());
        MsgLog.i(TAG, "queryTotalMsgCount. getContentUri = " + getContentUri());
        // No try/catch here, unlike the query helpers, so a provider exception reaches the caller.
        Cursor cursor = resolver.query(queryUri, null, strWhere, whereArgs, null);
        MsgLog.i(TAG, "queryTotalMsgCount. cursor = " + cursor);
        int ret = 0;
        if (cursor != null) {
            ret = cursor.getCount();
            cursor.close();
        }

        return ret;
    }

    /**
     * Same counting as queryTotalMsgCount, limited to unread visible rows.
     */
    public static int queryUnreadMsgCount(Context context, String strScope) {
        String strWhere = "msg_read_status = 0"
                + " AND msg_visible = 1";
        String[] whereArgs = null;
        if (!TextUtils.isEmpty(strScope)) {
            strWhere += " AND msg_scope like ? ";
            whereArgs = new String[]{strScope};
        }
        ContentResolver resolver = context.getContentResolver();
        Uri queryUri = Uri.parse(getContentUri());
        Cursor cursor = resolver.query(queryUri, null, strWhere, whereArgs, null);
        int ret = 0;
        if (cursor != null) {
            ret = cursor.getCount();
            cursor.close();
        }

        return ret;
    }

    /**
     * update msg read state, if merged, will change read status of all the related merge item also
     */
    public static int updateMsgReadState(Context context, int row_id) {
        // Marks one row read and returns the number of rows updated by that first update only; the
        // merge follow-up does not change the returned value.
        ContentResolver resolver = context.getContentResolver();
        Uri updateUri = Uri.parse(getContentUri());

        ContentValues value = new ContentValues();
        value.put("msg_read_status", 1);
        String strWhere = "_id=" + row_id;
        int rows = resolver.update(updateUri, value, strWhere, null);

        // Must come after the update so the reloaded row already reads as read.
        doMergeAfterUpdateReadState(context, row_id);
        return rows;
    }

    /**
     * For "photo" the update is applied to album rows, both visible and hidden, of the given act
     * name, and the album summaries are rebuilt. Any other scope only sets the read flag on rows
     * matching scope and act name exactly, with no merge step.
     */
    public static int updateMsgReadState(Context context, String strScope, String strSubScope) {
        if ("photo".equalsIgnoreCase(strScope)) {
            ContentResolver resolver = context.getContentResolver();
            Uri updateUri = Uri.parse(getContentUri());

            ContentValues value = new ContentValues();
            value.put("msg_read_status", 1);
            String strWhere = "msg_scope=\"album\""
                    + " AND msg_act_name=?";
            // String.valueOf on a null String yields "null", so a null sub-scope matches only rows
            // whose act name is that literal text.
            int rows = resolver.update(updateUri, value, strWhere, new String[]{String.valueOf(strSubScope)});

            // Runs after the bulk update, so the hidden rows it rebuilds from are already marked
            // read.
            doMergeAfterUpdateReadStateByScope(context, "album", strSubScope);
            return rows;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri updateUri = Uri.parse(getContentUri());

        ContentValues value = new ContentValues();
        value.put("msg_read_status", 1);
        String strWhere = "msg_scope=?"
                + " AND msg_act_name=?";
        // Exact equality here, unlike the LIKE matching used by the query and clear helpers.
        int rows = resolver.update(updateUri, value, strWhere,
                new String[]{String.valueOf(strScope), String.valueOf(strSubScope)});

        return rows;
    }

    /**
     * Deletes hidden and visible rows alike; with a non-empty scope it uses a LIKE match,
     * otherwise it passes an empty selection with no filter.
     */
    public static int clearMsg(Context context, String strScope) {
        ContentResolver resolver = context.getContentResolver();
        Uri deleteUri = Uri.parse(getContentUri());
        String strWhere = "";
        if (!TextUtils.isEmpty(strScope)) {
            strWhere = "msg_scope like ? ";
            return resolver.delete(deleteUri, strWhere, new String[]{strScope});
        }
        return resolver.delete(deleteUri, strWhere, null);
    }

    /**
     * Takes a Context but keeps nothing; all functionality is in the static methods.
     */
    public PushMsgProviderHelper(Context context) {
    }

}
