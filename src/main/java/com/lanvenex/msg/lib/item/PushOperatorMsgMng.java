/*
 * Keeps a single shared list of push messages, newest first and capped in size, and mirrors it
 * into one preference file as the messages' source strings joined by "@@". The instance is built
 * on the first getInstance call, and its constructor loads the stored list at that point only, so
 * the context passed on that first call decides whether anything is restored. addMsg, getFirstMsg
 * and removeReadMsg change the list while holding the instance lock, and each one rewrites the
 * whole stored string. A second preference file holds two separate lists, compatible and timeless,
 * which callers load and store as whole lists through the restore and save methods.
 */
package com.lanvenex.msg.lib.item;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;

import java.util.ArrayList;
import java.util.Iterator;

public class PushOperatorMsgMng {
    private static volatile PushOperatorMsgMng instance = null;
    private static final String TAG = PushOperatorMsgMng.class.getSimpleName();
    /**
     * Trimming in addMsg happens before the insert, so the list can hold one more entry than this
     * value: at 29 entries nothing is trimmed and the insert makes 30, and at 30 the list is cut
     * back to 29 and the insert makes 30 again.
     */
    private static final int MSG_OPERATOR_COUNT_MAX = 29;
    /**
     * Every getInstance call replaces this context, and all later preference reads and writes go
     * through whichever context was passed last.
     */
    private static Context context;
    private ArrayList<PushMsgItem> msgList = null;

    private final String SHAREDPREFERENCE_NAME = "operator_shared_reference";
    private final String MESSAGE_KEY_NAME = "message_key_data";
    private final String MULTI_VERISON_SHARED_NAME = "multi_version_shared";
    private final String MSG_COMPATIBLE_KEY = "msg_compatible_key";
    private final String MSG_TIMELESS_KEY = "msg_timeless_key";

    /**
     * The context is stored before the null check, so each call updates it even though only the
     * first call builds the instance; the volatile field and the second check inside the lock keep
     * two threads from both building one.
     */
    public static PushOperatorMsgMng getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            synchronized (PushOperatorMsgMng.class) {
                if (instance == null) {
                    instance = new PushOperatorMsgMng();
                }
            }
        }
        return instance;
    }

    private PushOperatorMsgMng() {
        restoreData();
    }

    /**
     * Each "@@"-separated piece is parsed twice: extractPushType only reads scope and actionName,
     * and then the full item is rebuilt. The three follow-related video actions go through
     * extractVideoMsg, where only the first result is kept, and every other piece goes through
     * extractCommonMsg. Stored order is kept, so index 0 stays the newest message.
     */
    private void restoreData() {
        if (msgList == null) {
            msgList = new ArrayList<PushMsgItem>();
        }
        if (context == null) {
            MsgLog.d(TAG, "restoreData:" + context);
            return;
        }
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        String str = mySharedPreferences.getString(MESSAGE_KEY_NAME, "");

        // Because saveData writes "@@" after every item, even a single stored message contains the
        // separator; split then drops the trailing empty piece.
        if (str == null || str.length() < 1 || str.indexOf("@@") < 0) {
            return;
        }
        String[] strs = str.split("@@");
        if (strs == null || strs.length < 1) {
            return;
        }
        for (String subStr : strs) {
            PushMsgItem item = PushMsgItem.extractPushType(subStr);
            if (item != null) {
                // Pieces whose scope cannot be read are skipped and are not added to the list.
                if (item.scope == null) {
                    continue;
                }
                if (("video").equalsIgnoreCase(item.scope)) {
                    if ("follow_video".equalsIgnoreCase(item.actionName)
                            || "unfollow_video".equalsIgnoreCase(item.actionName)
                            || "new_video_update".equalsIgnoreCase(item.actionName)) {
                        ArrayList<PushMsgItem> itemList = PushMsgItem.extractVideoMsg(subStr);
                        if (itemList != null && itemList.size() > 0) {
                            item = itemList.get(0);
                        } else {
                            item = null;
                        }
                    } else {
                        item = PushMsgItem.extractCommonMsg(subStr);
                    }
                } else {
                    item = PushMsgItem.extractCommonMsg(subStr);
                }
                if (item != null) {
                    msgList.add(item);
                }
            }
        }
    }

    // Messages are stored as their source strings, each followed by "@@"
    private void saveData() {
        if (msgList == null) {
            msgList = new ArrayList<PushMsgItem>();
        }
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        PushMsgItem item;
        StringBuilder builder = new StringBuilder();
        for (int nIndex = 0; nIndex < msgList.size(); nIndex++) {
            item = msgList.get(nIndex);
            if (item != null) {
                builder.append(item.msgSource);
                if (nIndex <= msgList.size() - 1) {
                    builder.append("@@");
                }
            }
        }
        // The whole list is written back on every change, and commit writes synchronously, so the
        // file matches memory by the time the caller continues.
        editor.putString(MESSAGE_KEY_NAME, builder.toString());
        //提交当前数据
        editor.commit();
    }

    /**
     * A message with an empty jumpUri is dropped and nothing is saved; otherwise it is inserted at
     * the head and the list is saved at once.
     */
    public void addMsg(PushMsgItem item) {
        synchronized (this) {
            MsgLog.d(TAG, "PushOperatorMsgMng addMsg start");
            if (item == null) {
                MsgLog.d(TAG, "PushOperatorMsgMng addMsg return");
                return;
            }
            String valueUri = item.jumpUri;
            if (TextUtils.isEmpty(valueUri)) {
                MsgLog.d(TAG, "PushOperatorMsgMng addMsg return");
                return;
            }
            if (msgList == null) {
                msgList = new ArrayList<PushMsgItem>();
            }
            int size = msgList.size();
            // Example: with 31 entries, subList(29, 31).clear() removes the two oldest and the
            // insert brings the count back to 30.
            if (size > MSG_OPERATOR_COUNT_MAX) {
                msgList.subList(MSG_OPERATOR_COUNT_MAX, size).clear();
            }
            msgList.add(0, item);
            saveData();

            MsgLog.d(TAG, "PushOperatorMsgMng addMsg end");
        }
    }

    /**
     * Takes the head, which is the most recently added message, and persists its removal; it
     * returns null when the list is empty.
     */
    public PushMsgItem getFirstMsg() {
        PushMsgItem item = null;
        synchronized (this) {
            if (msgList != null && msgList.size() > 0) {
                item = msgList.remove(0);
                saveData();
            }
        }
        return item;
    }

    /**
     * Runs without the instance lock and only reads the count, creating an empty list if none
     * exists.
     */
    public int msgSize() {
        if (msgList == null) {
            msgList = new ArrayList<PushMsgItem>();
        }
        return msgList.size();
    }

    /**
     * When both arguments are empty nothing happens. With scope "video" and subscope "follow",
     * every video item with one of the three follow actions is removed, along with any non-video
     * item whose actionName is "follow". With scope "video" and any other subscope, nothing is
     * removed but the list is still saved. With any other scope, items whose actionName equals the
     * subscope (ignoring case) are removed whatever their own scope is.
     */
    public void removeReadMsg(String msgScope, String msgSubScope) {
        synchronized (this) {
            MsgLog.d(TAG, "msgScope:" + msgScope + ", msgSubScope: " + msgSubScope);
            if (TextUtils.isEmpty(msgScope)
                    && TextUtils.isEmpty(msgSubScope)) {
                return;
            }
            if (("video").equalsIgnoreCase(msgScope)) {
                if (("follow").equalsIgnoreCase(msgSubScope)) {
                    if (msgList != null) {
                        PushMsgItem item;
                        Iterator localIt = msgList.iterator();
                        while (localIt.hasNext()) {
                            item = (PushMsgItem) localIt.next();
                            if (("video").equalsIgnoreCase(item.scope)) {
                                if ("follow_video".equalsIgnoreCase(item.actionName)
                                        || "unfollow_video".equalsIgnoreCase(item.actionName)
                                        || "new_video_update".equalsIgnoreCase(item.actionName)) {
                                    localIt.remove();
                                }
                            } else if (item.actionName.equalsIgnoreCase(msgSubScope)) {
                                localIt.remove();
                            }
                        }
                    }
                }
                saveData();
            } else {
                if (msgList != null) {
                    PushMsgItem item;
                    Iterator localIt = msgList.iterator();
                    while (localIt.hasNext()) {
                        item = (PushMsgItem) localIt.next();
                        if (item.actionName.equalsIgnoreCase(msgSubScope)) {
                            localIt.remove();
                        }
                    }
                    saveData();
                }
            }
        }
    }

    /**
     * Clears every key in the operator preference file and then empties the in-memory list; the
     * compatible and timeless lists in the other file are left as they are.
     */
    public void clearData() {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // clear operate msg;
        editor.clear();
        //提交当前数据
        editor.commit();

        if (msgList != null) {
            msgList.clear();
        }
    }

    /**
     * Always returns a new list, empty when nothing is stored. Unlike restoreData, each piece is
     * parsed only with extractCommonMsg, with no video path.
     */
    public ArrayList<PushMsgItem> restoreCompatibleMsg() {
        ArrayList<PushMsgItem> list = new ArrayList<PushMsgItem>();
        if (context == null) {
            MsgLog.d(TAG, "restoreCompatibleMsg:" + context);
        }
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME, Context.MODE_PRIVATE);
        String str = mySharedPreferences.getString(MSG_COMPATIBLE_KEY, "");

        if (str == null || str.length() < 1 || str.indexOf("@@") < 0) {
            return list;
        }
        String[] strs = str.split("@@");
        if (strs == null || strs.length < 1) {
            return list;
        }
        for (String subStr : strs) {
            PushMsgItem item = PushMsgItem.extractCommonMsg(subStr);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Same parsing as restoreCompatibleMsg, but reads the timeless key from the shared
     * multi-version file.
     */
    public ArrayList<PushMsgItem> restoreTimelessMsg() {
        ArrayList<PushMsgItem> list = new ArrayList<PushMsgItem>();
        if (context == null) {
            MsgLog.d(TAG, "restoreTimelessMsg:" + context);
        }
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME, Context.MODE_PRIVATE);
        String str = mySharedPreferences.getString(MSG_TIMELESS_KEY, "");

        if (str == null || str.length() < 1 || str.indexOf("@@") < 0) {
            return list;
        }
        String[] strs = str.split("@@");
        if (strs == null || strs.length < 1) {
            return list;
        }
        for (String subStr : strs) {
            PushMsgItem item = PushMsgItem.extractCommonMsg(subStr);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A null or empty list stores "", which restoreCompatibleMsg reads back as an empty list.
     * Otherwise each non-null item's source is written followed by "@@". Only this key is
     * replaced, so the timeless key in the same file is kept.
     */
    public void saveCompatibleMsg(ArrayList<PushMsgItem> list) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        PushMsgItem item;
        StringBuilder builder;
        if (list == null || list.size() < 1) {
            editor.putString(MSG_COMPATIBLE_KEY, "");
        } else {
            builder = new StringBuilder();
            for (int nIndex = 0; nIndex < list.size(); nIndex++) {
                item = list.get(nIndex);
                if (item != null) {
                    builder.append(item.msgSource);
                    if (nIndex <= list.size() - 1) {
                        builder.append("@@");
                    } else {
                        if (list.size() > 0) {
                            builder.append("@@");
                        }
                    }
                }
            }
            editor.putString(MSG_COMPATIBLE_KEY, builder.toString());
        }
        //提交当前数据
        editor.commit();
    }

    /**
     * Mirrors saveCompatibleMsg for the timeless key: an empty or null list stores "", and each
     * non-null item is written as its source followed by "@@".
     */
    public void saveTimelessMsg(ArrayList<PushMsgItem> list) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        PushMsgItem item;
        StringBuilder builder;
        if (list == null || list.size() < 1) {
            editor.putString(MSG_TIMELESS_KEY, "");
        } else {
            builder = new StringBuilder();
            for (int nIndex = 0; nIndex < list.size(); nIndex++) {
                item = list.get(nIndex);
                if (item != null) {
                    builder.append(item.msgSource);
                    if (nIndex <= list.size() - 1) {
                        builder.append("@@");
                    } else {
                        if (list.size() > 0) {
                            builder.append("@@");
                        }
                    }
                }
            }
            editor.putString(MSG_TIMELESS_KEY, builder.toString());
        }
        //提交当前数据
        editor.commit();
    }
}
