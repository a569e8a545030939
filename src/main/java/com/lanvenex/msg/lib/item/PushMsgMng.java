/*
 * Keeps a persisted queue of push messages in two lists: photo-upload messages in the album scope,
 * and everything else. A single instance is built on the first getInstance call, which loads both
 * lists from SharedPreferences. Each later change through addMsg, getFirstMsg or removeReadMsg
 * rewrites the stored string via saveData. Items are stored as their msgSource strings joined by
 * "@@" and parsed back with PushMsgItem's extract methods. getFirstMsg prefers the photo list,
 * merging it into one message, before taking the newest ordinary message; a second preferences
 * file holds two separate lists that callers load and save whole.
 */
package com.lanvenex.msg.lib.item;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.MsgStreamMng;

import java.util.ArrayList;
import java.util.Iterator;

public class PushMsgMng {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance, lists included, to other threads.
     */
    private static volatile PushMsgMng instance = null;
    /**
     * Static and replaced by every getInstance call, so saveData and the read and save methods use
     * the most recently passed Context.
     */
    private static Context context;
    /**
     * Ordinary messages, newest at index 0 because addMsg inserts at the front; at most 30 entries
     * right after an add.
     */
    private ArrayList<PushMsgItem> msgList = null;
    /**
     * Album-scope messages with the UPLOAD_PHOTO_ACTION action, kept apart so getFirstMsg can
     * merge them into one message.
     */
    private ArrayList<PushMsgItem> photoList = null;

    private static final String TAG = "PushMsgMng";

    private final String SHAREDPREFERENCE_NAME = "shared_reference";
    private final String MESSAGE_KEY_NAME = "message_key_data";

    public static final String UPLOAD_PHOTO_ACTION = "album_img_upload";

    /**
     * Index at which addMsg cuts a list before inserting: a list holding more than 29 items is
     * trimmed to 29, so with the new item it holds at most 30.
     */
    private static final int MSG_COUNT_MAX = 29;//每类消息最多30条（0开始点）

    //用于存放非实时站内信
    private final String MULTI_VERISON_SHARED_NAME = "multi_version_shared";
    private final String MSG_COMPATIBLE_KEY = "msg_compatible_key";//存放兼容消息
    private final String MSG_TIMELESS_KEY = "msg_timeless_key";//存放非实时消息

    private PushMsgMng() {
        // Loading happens only here, once; restoreData reads the static context, so getInstance
        // sets it before constructing.
        restoreData();
    }

    public static PushMsgMng getInstance(Context context) {
        // Assigned before the null check so the constructor's restoreData sees this Context; if it
        // is null on the first call, the instance starts with empty lists and nothing is loaded.
        PushMsgMng.context = context;
        if (instance == null) {
            synchronized (PushMsgMng.class) {
                if (instance == null) {
                    instance = new PushMsgMng();
                }
            }
        }
        return instance;
    }

    // 获取本地的消息
    private void restoreData() {
        // Both lists are created even when nothing can be loaded, so after construction neither is
        // null.
        if (photoList == null) {
            photoList = new ArrayList<PushMsgItem>();
        }
        if (msgList == null) {
            msgList = new ArrayList<PushMsgItem>();
        }

        // A null context is only logged; the lists stay empty rather than the method failing.
        if (context == null) {
            MsgLog.d(TAG, "restoreData:" + context);
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            String messageStr = sharedPreferences.getString(MESSAGE_KEY_NAME, "");
            if (messageStr != null) {
                // A stored string without "@@" is ignored entirely, since saveData ends every
                // entry with "@@"; the default "" therefore loads nothing.
                if (messageStr.length() >= 1 && messageStr.indexOf("@@") >= 0) {
                    // String.split drops trailing empty strings, so "A@@B@@" yields ["A", "B"]
                    // with no empty last entry.
                    String[] msgStrArray = messageStr.split("@@");
                    if (msgStrArray != null && msgStrArray.length >= 1) {
                        PushMsgItem pushMsgItem;
                        for (String pushMsgObj : msgStrArray) {
                            pushMsgItem = null;
                            PushMsgItem pushTypeItem;
                            // A first pass reads only the type fields (scope, actionName) to
                            // choose which parser the full entry needs; entries whose type cannot
                            // be read or that have no scope are skipped.
                            pushTypeItem = PushMsgItem.extractPushType(pushMsgObj);
                            if (pushTypeItem != null && pushTypeItem.scope != null) {
                                if ("album".equalsIgnoreCase(pushTypeItem.scope)) {
                                    pushMsgItem = PushMsgItem.extractPhotoMsg(pushMsgObj);
                                } else if ("video".equalsIgnoreCase(pushTypeItem.scope)) {
                                    if ("follow_video".equalsIgnoreCase(pushTypeItem.actionName)
                                            || "unfollow_video".equalsIgnoreCase(pushTypeItem.actionName)
                                            || "new_video_update".equalsIgnoreCase(pushTypeItem.actionName)) {
                                        // The three video follow actions use the video parser,
                                        // which returns a list; only its first item is kept, and a
                                        // null or empty list drops the entry.
                                        ArrayList<PushMsgItem> videolist = PushMsgItem.extractVideoMsg(pushMsgObj);
                                        if (videolist != null && videolist.size() > 0) {
                                            pushMsgItem = videolist.get(0);
                                        } else {
                                            pushMsgItem = null;
                                        }
                                    } else {
                                        pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
                                    }
                                } else {
                                    pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
                                }

                                if (pushMsgItem != null) {
                                    // Same routing rule as addMsg, so an entry returns to the list
                                    // it was saved from; for example album/album_img_upload goes
                                    // to photoList, and video/follow_video goes to msgList.
                                    if (PushMsgMng.UPLOAD_PHOTO_ACTION.equalsIgnoreCase(pushMsgItem.actionName)
                                            && "album".equalsIgnoreCase(pushMsgItem.scope)) {
                                        // Appended in stored order, which saveData wrote newest
                                        // first, so the front-of-list order survives a restart.
                                        photoList.add(pushMsgItem);
                                    } else {
                                        msgList.add(pushMsgItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole stored string from both lists on every call and commits it synchronously.
     */
    private void saveData() {
        if (photoList == null) {
            photoList = new ArrayList<PushMsgItem>();
        }
        if (msgList == null) {
            msgList = new ArrayList<PushMsgItem>();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With both lists empty the whole preferences file is cleared rather than written with an
        // empty string, which removes any other keys it holds too.
        if (photoList.size() < 1 && msgList.size() < 1) {
            editor.clear();
            editor.commit();
            return;
        }
        StringBuilder builder = new StringBuilder();
        PushMsgItem pushItem;
        // save upload photo list
        for (int i = 0; i < photoList.size(); i++) {
            // Photo entries are written first and messages after; restoreData routes each entry by
            // its own scope and action, so this order does not decide which list it lands in.
            pushItem = photoList.get(i);
            if (pushItem != null) {
                builder.append(pushItem.msgSource);
                // i is never above size - 1 inside the loop, so every entry, the last included,
                // ends with "@@"; two photos A and B and no messages give "A@@B@@".
                if (i <= photoList.size() - 1) {
                    builder.append("@@");
                } else if (msgList.size() > 0) {
                    builder.append("@@");
                }
            }
        }
        // save message list
        for (int k = 0; k < msgList.size(); k++) {
            pushItem = msgList.get(k);
            if (pushItem != null) {
                // Only msgSource is written, and restoreData rebuilds each item by parsing that
                // text again.
                builder.append(pushItem.msgSource);
                if (k <= msgList.size() - 1) {
                    builder.append("@@");
                }
            }
        }

        editor.putString(MESSAGE_KEY_NAME, builder.toString());
        editor.commit();
    }

    /**
     * Inserts a message at the front of its list, trimming the list first, then persists both
     * lists; a null item or one with empty content is dropped without error.
     */
    public void addMsg(PushMsgItem msgItem) {
        synchronized (this) {
            if (msgItem == null || TextUtils.isEmpty(msgItem.content)) {
                return;
            }
            if ("album".equalsIgnoreCase(msgItem.scope)
                    && msgItem.actionName.equalsIgnoreCase(PushMsgMng.UPLOAD_PHOTO_ACTION)) {
                if (photoList == null) {
                    photoList = new ArrayList<PushMsgItem>();
                }
                // Example: with 30 photos, subList(29, 30) is cleared, leaving 29, and the insert
                // brings the count back to 30, so the oldest entry at the tail is dropped.
                if (photoList.size() > MSG_COUNT_MAX) {
                    photoList.subList(MSG_COUNT_MAX, photoList.size()).clear();
                }
                photoList.add(0, msgItem);
            } else {
                if (msgList == null) {
                    msgList = new ArrayList<PushMsgItem>();
                }
                if (msgList.size() > MSG_COUNT_MAX) {
                    msgList.subList(MSG_COUNT_MAX, msgList.size()).clear();
                }
                msgList.add(0, msgItem);
            }
            // Persisted inside the lock so the stored string matches the list state just produced.
            saveData();
        }
    }

    /**
     * Clears the whole preferences file, not only the message key, then empties both lists in
     * place.
     */
    public void clearData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();

        if (photoList != null) {
            photoList.clear();
        }
        if (msgList != null) {
            msgList.clear();
        }
    }

    /**
     * 获取合并消息,上传照片聚合，作为一个整体来发送，如果没有的话再获取消息流
     *
     * @return PushMsgItem
     */
    public PushMsgItem getFirstMsg() {
        PushMsgItem pushMsgObject = null;
        synchronized (this) {
            if (photoList != null && photoList.size() > 0) {
                // The whole photo list goes to MsgStreamMng.mergePhotoMsg and is cleared whether
                // or not a merged message comes back; a null result falls through to the ordinary
                // list below.
                pushMsgObject = MsgStreamMng.mergePhotoMsg(context, photoList);
                photoList.clear();
                MsgLog.d(TAG, "clear upload photo list");
                if (pushMsgObject != null) {
                    // Written only when a merged message is returned; otherwise the cleared photo
                    // list reaches storage only if saveData runs later.
                    saveData();
                    return pushMsgObject;
                }
            }

            if (msgList != null && msgList.size() > 0) {
                // Removes the newest message, since addMsg inserts at index 0.
                pushMsgObject = msgList.remove(0);
                saveData();
            }
        }
        return pushMsgObject;
    }

    /**
     * Reports the photo count while any photos are queued, otherwise the ordinary message count;
     * with 3 photos and 5 messages it returns 3, matching getFirstMsg, which hands out the photos
     * first.
     */
    public int msgSize() {
        if (photoList == null) {
            photoList = new ArrayList<PushMsgItem>();
        }
        if (msgList == null) {
            msgList = new ArrayList<PushMsgItem>();
        }
        MsgLog.d(TAG, "photoList.size():" + photoList.size() + ", msgList.size(): " + msgList.size());
        if (photoList.size() > 0) {
            return photoList.size();
        }
        return msgList.size();
    }

    /**
     * Drops queued messages that match a read scope pair and persists the result; nothing happens
     * when both arguments are empty or both lists are empty.
     */
    public void removeReadMsg(String msgScope, String msgSubScope) {
        synchronized (this) {
            MsgLog.d(TAG, "msgScope:" + msgScope + ", msgSubScope: " + msgSubScope);
            if (!TextUtils.isEmpty(msgScope) || !TextUtils.isEmpty(msgSubScope)) {
                if (photoList != null) {
                    MsgLog.d(TAG, "photoList.size():" + photoList.size() + ", msgList.size(): " + msgList.size());
                }
                if ((msgList == null || msgList.size() < 1) && (photoList == null || photoList.size() < 1)) {
                    return;
                }

                // photo/album clears the upload-photo list, and photo/member removes album-scope
                // entries from the ordinary list; any other subscope under photo changes nothing
                // but still rewrites storage.
                if ("photo".equalsIgnoreCase(msgScope)) {
                    if ("album".equalsIgnoreCase(msgSubScope)) {
                        if (photoList != null) {
                            photoList.clear();
                        }
                    }

                    if ("member".equalsIgnoreCase(msgSubScope)) {
                        if (msgList != null) {
                            Iterator<PushMsgItem> iterator = msgList.iterator();
                            while (iterator.hasNext()) {
                                PushMsgItem pMsg = iterator.next();
                                if ("album".equalsIgnoreCase(pMsg.scope)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }

                    saveData();
                } else if ("video".equalsIgnoreCase(msgScope)) {
                    // video/follow removes video entries with the three follow actions, and also
                    // non-video entries whose actionName equals "follow" ignoring case; other
                    // video subscopes only rewrite storage.
                    if ("follow".equalsIgnoreCase(msgSubScope)) {
                        if (msgList != null) {
                            Iterator<PushMsgItem> iterator = msgList.iterator();
                            while (iterator.hasNext()) {
                                PushMsgItem pMsg = iterator.next();
                                if ("video".equalsIgnoreCase(pMsg.scope)) {
                                    if ("follow_video".equalsIgnoreCase(pMsg.actionName)
                                            || "unfollow_video".equalsIgnoreCase(pMsg.actionName)
                                            || "new_video_update".equalsIgnoreCase(pMsg.actionName)) {
                                        iterator.remove();
                                    }
                                } else {
                                    if (pMsg.actionName.equalsIgnoreCase(msgSubScope)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    saveData();
                } else {
                    // Any other scope removes ordinary messages whose actionName equals
                    // msgSubScope ignoring case, leaving the photo list untouched; a null subscope
                    // matches nothing.
                    if (msgList != null) {
                        Iterator<PushMsgItem> iterator = msgList.iterator();
                        while (iterator.hasNext()) {
                            PushMsgItem pMsg = iterator.next();
                            if (pMsg.actionName.equalsIgnoreCase(msgSubScope)) {
                                iterator.remove();
                            }
                        }
                        saveData();
                    }
                }
            }
        }
    }

    /**
     * Loads the compatibility list from the separate multi-version file into a new list on each
     * call, parsing every entry with extractCommonMsg; a stored value that is empty or has no "@@"
     * gives an empty list.
     */
    public ArrayList<PushMsgItem> restoreCompatibleMsg() {
        ArrayList<PushMsgItem> retList = new ArrayList<PushMsgItem>();
        if (context == null) {
            MsgLog.d(TAG, "restoreCompatibleMsg:" + context);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
                Context.MODE_PRIVATE);
        String messageStr = sharedPreferences.getString(MSG_COMPATIBLE_KEY, "");
        if (messageStr != null) {
            if (messageStr.length() >= 1 && messageStr.indexOf("@@") >= 0) {
                String[] msgStrArray = messageStr.split("@@");
                if (msgStrArray != null && msgStrArray.length >= 1) {
                    PushMsgItem pushMsgItem;
                    for (String pushMsgObj : msgStrArray) {
                        pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
                        if (pushMsgItem != null) {
                            retList.add(pushMsgItem);
                        }
                    }
                }
            }
        }

        return retList;
    }

    /**
     * Same as restoreCompatibleMsg but for the timeless key; the result is returned only and not
     * kept in this instance.
     */
    public ArrayList<PushMsgItem> restoreTimelessMsg() {
        ArrayList<PushMsgItem> retList = new ArrayList<PushMsgItem>();
        if (context == null) {
            MsgLog.d(TAG, "restoreTimelessMsg:" + context);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
                Context.MODE_PRIVATE);
        String messageStr = sharedPreferences.getString(MSG_TIMELESS_KEY, "");
        if (messageStr != null) {
            if (messageStr.length() >= 1 && messageStr.indexOf("@@") >= 0) {
                String[] msgStrArray = messageStr.split("@@");
                if (msgStrArray != null && msgStrArray.length >= 1) {
                    PushMsgItem pushMsgItem;
                    for (String pushMsgObj : msgStrArray) {
                        pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
                        if (pushMsgItem != null) {
                            retList.add(pushMsgItem);
                        }
                    }
                }
            }
        }

        return retList;
    }

    /**
     * Overwrites the compatibility key with the given list, each entry followed by "@@"; a null or
     * empty list stores "", which restoreCompatibleMsg reads back as an empty list because it has
     * no "@@".
     */
    public void saveCompatibleMsg(ArrayList<PushMsgItem> pushMsgItems) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (pushMsgItems == null || pushMsgItems.size() < 1) {
            editor.putString(MSG_COMPATIBLE_KEY, "");
            editor.commit();
            return;
        }
        StringBuilder builder = new StringBuilder();
        PushMsgItem pushItem;
        for (int i = 0; i < pushMsgItems.size(); i++) {
            pushItem = pushMsgItems.get(i);
            if (pushItem != null) {
                builder.append(pushItem.msgSource);
                if (i <= pushMsgItems.size() - 1) {
                    builder.append("@@");
                } else if (pushMsgItems.size() > 0) {
                    builder.append("@@");
                }
            }
        }
        editor.putString(MSG_COMPATIBLE_KEY, builder.toString());
        editor.commit();
        return;
    }

    public void saveTimelessMsg(ArrayList<PushMsgItem> pushMsgItems) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (pushMsgItems == null || pushMsgItems.size() < 1) {
            editor.putString(MSG_TIMELESS_KEY, "");
            editor.commit();
            return;
        }
        StringBuilder builder = new StringBuilder();
        PushMsgItem pushItem;
        for (int i = 0; i < pushMsgItems.size(); i++) {
            pushItem = pushMsgItems.get(i);
            if (pushItem != null) {
                builder.append(pushItem.msgSource);
                if (i <= pushMsgItems.size() - 1) {
                    builder.append("@@");
                } else if (pushMsgItems.size() > 0) {
                    builder.append("@@");
                }
            }
        }
        editor.putString(MSG_TIMELESS_KEY, builder.toString());
        editor.commit();
        return;
    }
}
