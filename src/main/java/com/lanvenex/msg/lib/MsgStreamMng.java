/*
 * Routes incoming push message JSON to other components through broadcasts, optionally saves it
 * through PushMsgProviderHelper, and queues it for marquee, tips or non-real-time display.
 * msgFilterProcess runs first and returns true when it has consumed or dropped a message. The
 * process methods parse the raw JSON with PushMsgItem.extractCommonMsg and call a send method that
 * broadcasts and may insert a row. They then hand the item, tagged with that row id, to a display
 * manager and poke PushMsgService if an instance exists. Nearly every broadcast goes through
 * sendFilterBroadcast, whose package targeting depends on MsgFilterMng's filter type and on which
 * packages are installed.
 */
package com.lanvenex.msg.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.msg.lib.db.PushMsg;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.item.PushMsgMng;
import com.lanvenex.msg.lib.item.PushMsgMngNotRT;
import com.lanvenex.msg.lib.item.PushOperatorMsgMng;
import com.lanvenex.msg.lib.report.CommonParams;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.ConfigMng;
import com.lanvenex.msg.lib.utils.MsgCompatibleMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng.MsgFilterType;
import com.lanvenex.msg.lib.utils.ResourceMng;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgStreamMng {
    private static final String TAG = "MsgStreamMng";

    /**
     * Prefers the detail text whenever it is non-empty; an empty or null detail falls back to
     * content.
     */
    private static String getDetail(String content, String detail) {
        return !TextUtils.isEmpty(detail) ? detail : content;
    }

    /**
     * Picks the first fixed package when it is installed, otherwise the second, without checking
     * that the second is installed, so the result is never null.
     */
    private static String getPkgName(Context context) {
        return AppUtils.getInstalledAppInfo(context, "com.lanvenex.tvvideo") ? "com.lanvenex.tvvideo" : "com.lanvenex.video";
    }

    /**
     * Collapses related action names into one stored sub-scope, e.g. "unfollow_video" gives
     * "follow" and "album_logout" gives "member". Any other name, such as "vcoin_msg_update",
     * passes through unchanged, and a null name returns null because equalsIgnoreCase(null) is
     * false.
     */
    private static String getSubScopeFromActionName(String actionName) {
        if ("follow_video".equalsIgnoreCase(actionName) || "unfollow_video".equalsIgnoreCase(actionName) || "new_video_update".equalsIgnoreCase(actionName)) {
            return "follow";
        }
        if ("album_img_upload".equalsIgnoreCase(actionName) || "album_img_delete".equalsIgnoreCase(actionName)) {
            return "album";
        }
        return ("album_login".equalsIgnoreCase(actionName) || "album_logout".equalsIgnoreCase(actionName)) ? "member" : actionName;
    }

    /**
     * Collapses a batch of photo upload messages into one item whose content comes from a string
     * resource template. A null list gives null, and a one-element list returns that same element
     * rather than a new item.
     */
    public static PushMsgItem mergePhotoMsg(Context context, ArrayList<PushMsgItem> msgList) {
        if (msgList == null) {
            return null;
        }
        if (msgList.size() == 1) {
            return msgList.get(0);
        }
        PushMsgItem mergedItem = new PushMsgItem();
        PushMsgItem fallbackItem = null;
        // number of messages per video cid
        HashMap cidCounts = new HashMap();
        boolean isFirst = true;
        Iterator<PushMsgItem> it = msgList.iterator();
        PushMsgItem firstItem = null;
        while (it.hasNext()) {
            PushMsgItem msgItem = it.next();
            // Only the first message supplies action name, marquee flag, type, path and cid; the
            // content is built after the loop from the per-cid counts.
            if (isFirst) {
                mergedItem.actionName = msgItem.actionName;
                mergedItem.marqueeFlag = msgItem.marqueeFlag;
                mergedItem.msgType = msgItem.msgType;
                mergedItem.appPath = msgItem.appPath;
                mergedItem.videoCid = msgItem.videoCid;
                firstItem = msgItem;
                isFirst = false;
            }
            // For cids a, a, b the map ends as {a=2, b=1}.
            cidCounts.put(msgItem.videoCid, (cidCounts.containsKey(msgItem.videoCid) ? ((Integer) cidCounts.get(msgItem.videoCid)).intValue() : 0) + 1);
        }
        String moreFormat = context.getString(ResourceMng.getStringResIDByName(context, "msg_lib_upload_photo_more"));
        // With several distinct cids, {0} receives the key set's text without brackets, e.g. "[a,
        // b]" becomes "a, b". HashMap iteration order decides the listing order.
        if (cidCounts.size() > 1) {
            mergedItem.content = moreFormat.replace("{0}", cidCounts.keySet().toString().replace("[", "").replace("]", ""));
        } else {
            // With one cid, {0} is the cid and {1} its count, so three messages for cid "a" fill
            // {1} with "3".
            mergedItem.content = context.getString(ResourceMng.getStringResIDByName(context, "msg_lib_upload_photo_signal")).replace("{0}", mergedItem.videoCid).replace("{1}", cidCounts.get(mergedItem.videoCid) + "");
            // An empty shared cid makes the template useless, so the first message's own content
            // replaces it.
            if (TextUtils.isEmpty(mergedItem.videoCid)) {
                fallbackItem = firstItem;
            }
            if (fallbackItem != null) {
                mergedItem.content = fallbackItem.content;
            }
        }
        MsgLog.i(TAG, "merge upload msg: " + mergedItem.content);
        return mergedItem;
    }

    /**
     * Deduplicates by videoCid, keeping the item with the highest videoChangeCnt, and empties the
     * input list as it works. Trace: [A(c1,1), B(c2,1), C(c1,3)]. Pass one keeps B, swaps orgItem
     * to C and removes C, then appends C and drops A at index 0. Pass two appends B, giving [C,
     * B]. Lists shorter than two come back as the same reference.
     */
    public static ArrayList<PushMsgItem> mergeVideoMsg(ArrayList<PushMsgItem> mergedMsgs) {
        if (mergedMsgs == null || mergedMsgs.size() < 2) {
            return mergedMsgs;
        }
        ArrayList<PushMsgItem> listNew = new ArrayList<>();
        Iterator<PushMsgItem> it = mergedMsgs.iterator();
        PushMsgItem orgItem = null;
        while (true) {
            if (it.hasNext()) {
                if (orgItem == null) {
                    orgItem = it.next();
                } else {
                    PushMsgItem item = it.next();
                    MsgLog.i(TAG, "orgItem.videoCid: " + orgItem.videoCid + ", item.videoCid: " + item.videoCid);
                    // Cids match ignoring case. On equal change counts the earlier item stays the
                    // winner.
                    if (orgItem.videoCid.equalsIgnoreCase(item.videoCid)) {
                        if (orgItem.videoChangeCnt < item.videoChangeCnt) {
                            orgItem = item;
                        }
                        // Removing through the iterator keeps the ongoing iteration valid. The
                        // pass's first element is never removed here, so it stays at index 0.
                        it.remove();
                    }
                }
                continue;
            }
            // When the iterator is exhausted the pass's winner is appended, and index 0, which is
            // the element that started the pass, is dropped.
            listNew.add(orgItem);
            if (mergedMsgs.size() > 0) {
                mergedMsgs.remove(0);
            }
            // A fresh iterator is required because the list was modified outside the old one.
            it = mergedMsgs.iterator();
            if (mergedMsgs.size() <= 0) {
                return listNew;
            }
            orgItem = null;
        }
    }

    /**
     * Builds the payload for the SELNOLIX broadcast: version 1 plus a data object with title,
     * content, summary and this app's package name. An unparseable message yields "{}". A
     * JSONException leaves only what was put so far, and "data" is added last.
     */
    private static String msg2KANKA(Context context, String data) {
        PushMsgItem item = PushMsgItem.extractCommonMsg(data);
        JSONObject postData = new JSONObject();
        if (item != null) {
            try {
                postData.put("version", 1);
                JSONObject dataArrObj = new JSONObject();
                dataArrObj.put("msg_title", AppUtils.getTitle(item));
                dataArrObj.put("msg_bussiness_type", 0);
                dataArrObj.put("msg_content", AppUtils.getContent(item));
                dataArrObj.put("msg_summary", AppUtils.getContent(item));
                dataArrObj.put("package_name", context.getPackageName());
                // These three actions get msg_type 0 with a popup and a button, while all others
                // get msg_type 2 with the button only. Both paths append "&stay_flag=1" to the
                // jump URI.
                if ("new_video_update".equalsIgnoreCase(item.actionName) || "live_video_update".equalsIgnoreCase(item.actionName) || "system_operator_msg".equalsIgnoreCase(item.actionName)) {
                    dataArrObj.put("msg_type", 0);
                    JSONObject objPopup = new JSONObject();
                    objPopup.put("popup_type", 1);
                    JSONObject objPopupData = new JSONObject();
                    objPopupData.put("type", 2);
                    objPopupData.put("action_uri", AppUtils.getJumpUri(item) + "&stay_flag=1");
                    objPopupData.put("action_detail", "com.tencent.qqlivetv.open");
                    // The popup and button both target whichever video package getPkgName chose.
                    objPopupData.put("package_name", getPkgName(context));
                    objPopupData.put("extra", new JSONArray());
                    objPopup.put("popup_data", objPopupData);
                    dataArrObj.put("msg_popup", objPopup);
                    JSONArray btnListArr = new JSONArray();
                    JSONObject objBtnList = new JSONObject();
                    objBtnList.put("button_type", 1);
                    objBtnList.put("button_name", "马上观看");
                    JSONObject objBtnListDetail = new JSONObject();
                    objBtnListDetail.put("type", 2);
                    objBtnListDetail.put("action_uri", AppUtils.getJumpUri(item) + "&stay_flag=1");
                    objBtnListDetail.put("action_detail", "com.tencent.qqlivetv.open");
                    objBtnListDetail.put("package_name", getPkgName(context));
                    objBtnListDetail.put("extra", new JSONArray());
                    objBtnList.put("button_data", objBtnListDetail);
                    btnListArr.put(objBtnList);
                    dataArrObj.put("buttonlist", btnListArr);
                } else {
                    dataArrObj.put("msg_type", 2);
                    JSONArray btnListArr = new JSONArray();
                    JSONObject objBtnList = new JSONObject();
                    objBtnList.put("button_type", 1);
                    objBtnList.put("button_name", "马上观看");
                    JSONObject objBtnListDetail = new JSONObject();
                    objBtnListDetail.put("type", 2);
                    objBtnListDetail.put("action_uri", AppUtils.getJumpUri(item) + "&stay_flag=1");
                    objBtnListDetail.put("action_detail", "com.tencent.qqlivetv.open");
                    objBtnListDetail.put("package_name", getPkgName(context));
                    objBtnListDetail.put("extra", new JSONArray());
                    objBtnList.put("button_data", objBtnListDetail);
                    btnListArr.put(objBtnList);
                    dataArrObj.put("buttonlist", btnListArr);
                }
                postData.put("data", dataArrObj);
            } catch (JSONException e) {
                MsgLog.e(TAG, "msg2KANKA error!");
                e.printStackTrace();
            }
        }
        MsgLog.i(TAG, "data:" + postData.toString());
        return postData.toString();
    }

    /**
     * Returns true when a branch here consumed or discarded the message, and false only when every
     * earlier check fell through and timeless is not positive. Branch order matters. An empty
     * action name is dropped first. Transmit mode then forwards everything without saving, because
     * it passes a null item to the send methods. Types 4 and 5 come next, followed by the SELNOLIX
     * route, the scope filter, new actions and timeless messages.
     */
    public static boolean msgFilterProcess(Context context, MsgFilterType filter, PushMsgItem item, String data) {
        if (TextUtils.isEmpty(item.actionName)) {
            MsgLog.d(TAG, "itemType.actionName is : " + item.actionName + ", discard message");
            return true;
        } else if (AppUtils.isTransmitPT(context)) {
            if (item.msgType == 4) {
                sendUpgradeMessage(context, item.actionName, data, null, false, false);
                return true;
            } else if ("video".equalsIgnoreCase(item.scope) && ("follow_video".equalsIgnoreCase(item.actionName) || "unfollow_video".equalsIgnoreCase(item.actionName) || "new_video_update".equalsIgnoreCase(item.actionName) || "live_video_update".equalsIgnoreCase(item.actionName) || "system_operator_msg".equalsIgnoreCase(item.actionName))) {
                if ("live_video_update".equalsIgnoreCase(item.actionName)) {
                    data = wrapLive2New(data);
                } else if ("system_operator_msg".equalsIgnoreCase(item.actionName)) {
                    data = wrapLive2New(data);
                }
                sendMsg2Video(context, data, null, false);
                return true;
            } else {
                sendMsgDirect(context, item.actionName, data, null, false);
                return true;
            }
        } else if (item.msgType == 4) {
            processUpgradeMsg(context, item, data);
            return true;
        } else if (item.msgType == 5) {
            sendLogCmd2Video(context, item.actionName, data);
            return true;
        } else if ("SELNOLIX".equalsIgnoreCase(ConfigMng.getInstance(context).getOpenName()) && "video".equalsIgnoreCase(item.scope)) {
            Intent intent2Video = new Intent();
            intent2Video.setAction("com.selnolix.message.PUSH_LOCAL_MESSAGE");
            intent2Video.putExtra("data", msg2KANKA(context, data));
            context.sendBroadcast(intent2Video);
            MsgLog.i(TAG, "MsgStreamMng sendbroadcast to SELNOLIX!!!");
            return true;
        } else if ("album".equalsIgnoreCase(item.scope) && filter != MsgFilterType.PHOTO && filter != MsgFilterType.ALL) {
            MsgLog.d(TAG, "filter is: " + filter + ", discard message");
            return true;
        } else if ("video".equalsIgnoreCase(item.scope) && filter != MsgFilterType.VIDEO && filter != MsgFilterType.ALL) {
            MsgLog.d(TAG, "filter is: " + filter + ", discard message");
            return true;
        } else if (MsgCompatibleMng.getInstance().isNewAction(item.actionName) && processNewActionMsg(context, item, data)) {
            MsgLog.d(TAG, "message is new action, need wait other app process result, itemType.actionName: " + item.actionName);
            return true;
        } else if (item.timeless <= 0) {
            return false;
        } else {
            MsgLog.d(TAG, "message is timeless, itemType.timeless: " + item.timeless);
            // The timeless item is parsed again and queued even when pushtime already exceeds
            // endtime, which is only logged. True is returned even if parsing fails and nothing is
            // queued.
            PushMsgItem timelessItem = PushMsgItem.extractCommonMsg(data);
            if (timelessItem != null) {
                if (timelessItem.pushtime > timelessItem.endtime) {
                    MsgLog.d(TAG, "message is timeless, but is timeout when receive");
                }
                MsgCompatibleMng.getInstance().addTimelessMsg(timelessItem);
                if (PushMsgService.getInstance() != null) {
                    PushMsgService.getInstance().startShowTimelessMsg();
                }
            }
            return true;
        }
    }

    /**
     * Maps a parsed item to a database row. The action name is collapsed by
     * getSubScopeFromActionName, content prefers detail, and receive time is whole seconds since
     * the epoch. videoCid and videoChangeCnt become the merge key and value that
     * insertWithMergeMsg receives.
     */
    public static PushMsg msgItem2MsgDbItem(PushMsgItem item) {
        PushMsg msg = new PushMsg();
        String actName = getSubScopeFromActionName(item.actionName);
        String content = getDetail(item.content, item.detail);
        msg.msg_act_name = actName;
        msg.msg_content = content;
        msg.msg_rcv_time = System.currentTimeMillis() / 1000;
        msg.msg_scope = item.scope;
        msg.msg_type = item.msgType;
        msg.msg_uri = AppUtils.getJumpUri(item);
        msg.msg_diy_field_2 = item.isAutoTrigger;
        msg.msg_original_data = item.msgSource;
        msg.msg_merge_key = item.videoCid;
        msg.msg_merge_value = item.videoChangeCnt;
        msg.msg_id = item.messageId;
        msg.msg_can_process = item.isCanProcess;
        return msg;
    }

    /**
     * Broadcasts and optionally saves first so the returned row id, or -1 when nothing was stored,
     * can be attached to the queued item. It then sends the reshaped copy, the vcoin notice, the
     * marquee entry and the operator tips.
     */
    public static void processCommonMsg(Context context, PushMsgItem itemType, String data) {
        MsgLog.d(TAG, "processCommonMsg:itemType=" + itemType + ",data=" + data);
        PushMsgItem item = PushMsgItem.extractCommonMsg(data);
        int rowId = sendMsgDirect(context, itemType.actionName, data, item, true);
        // A second broadcast on "tencent_video_app_update" carries the new_video_update form
        // whatever the action was; unparseable data sends "{}".
        sendMsg2Tvvideo(context, wrapLive2New(data));
        if (item != null && "vcoin_msg_update".equals(item.actionName)) {
            sendVcoinUpdate2Video(context);
        }
        // The marquee entry is queued only when the flag is "on" and parsing succeeded.
        if ("on".equalsIgnoreCase(itemType.marqueeFlag) && item != null) {
            MsgLog.d(TAG, "parse push common message:" + item.printString());
            item.dbRowId = rowId;
            PushMsgMng.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerShowMsg();
            }
        }
        // Operator messages also go to the tips manager and are reported to StatService as a
        // custom event built on CommonParams' properties.
        if ("system_operator_msg".equalsIgnoreCase(itemType.actionName) && item != null) {
            MsgLog.d(TAG, "parse message tips:" + item.printString());
            item.dbRowId = rowId;
            PushOperatorMsgMng.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerTipsMsg();
            }
            Properties prop = new Properties();
            prop = CommonParams.getCommonProps();
            prop.setProperty("pr", item.scope);
            prop.setProperty("page", "tips");
            // Properties refuses null values, so scope and messageId must be non-null to reach the
            // tracking call.
            prop.setProperty("id", item.messageId);
            prop.setProperty("module", "tips");
            prop.setProperty("action", "receive");
            prop.setProperty("type", item.msgType + "");
            prop.setProperty("date", AppUtils.getFormatTime());
            prop.setProperty("event_name", "tips_new_message");
            StatService.trackCustomKVEvent(context, "pushservices_auto_uastream", prop);
        }
    }

    /**
     * Same as processCommonMsg except that every parsed item also goes to PushMsgMngNotRT and
     * triggers triggerNotRTMsg. Operator messages are only reported to StatService, not queued as
     * tips, and there is no vcoin notice.
     */
    public static void processMsgNotRT(Context context, PushMsgItem itemType, String data) {
        MsgLog.d(TAG, "processMsgNotRT=" + itemType + ",data=" + data);
        PushMsgItem item = PushMsgItem.extractCommonMsg(data);
        int rowId = sendMsgDirect(context, itemType.actionName, data, item, true);
        sendMsg2Tvvideo(context, wrapLive2New(data));
        if ("on".equalsIgnoreCase(itemType.marqueeFlag) && item != null) {
            MsgLog.d(TAG, "parse push common message:" + item.printString());
            item.dbRowId = rowId;
            PushMsgMng.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerShowMsg();
            }
        }
        if ("system_operator_msg".equalsIgnoreCase(itemType.actionName) && item != null) {
            Properties prop = new Properties();
            prop = CommonParams.getCommonProps();
            prop.setProperty("pr", item.scope);
            prop.setProperty("page", "tips");
            prop.setProperty("id", item.messageId);
            prop.setProperty("module", "tips");
            prop.setProperty("action", "receive");
            prop.setProperty("type", item.msgType + "");
            prop.setProperty("date", AppUtils.getFormatTime());
            prop.setProperty("event_name", "tips_new_message");
            StatService.trackCustomKVEvent(context, "pushservices_auto_uastream", prop);
        }
        if (item != null) {
            MsgLog.d(TAG, "parse message tips:" + item.printString());
            item.dbRowId = rowId;
            PushMsgMngNotRT.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerNotRTMsg();
            }
        }
    }

    /**
     * Items with an app path and video or photo scope are held back. They join MsgCompatibleMng's
     * wait list, a CAN_PROCESS broadcast asks another app about them, and the service starts
     * counting, with nothing saved yet. Everything else is sent and saved at once and may enter
     * the marquee queue.
     */
    public static boolean processNewActionMsg(Context context, PushMsgItem itemType, String data) {
        PushMsgItem item = PushMsgItem.extractCommonMsg(data);
        if (item != null && !TextUtils.isEmpty(item.appPath) && ("video".equalsIgnoreCase(item.scope) || "photo".equalsIgnoreCase(item.scope))) {
            MsgCompatibleMng.getInstance().addWaitMsg(item);
            sendMsg2WaitProcess(context, item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().startCntTimes();
            }
        } else {
            int rowId = sendMsgDirect(context, itemType.actionName, data, item, true);
            if ("on".equalsIgnoreCase(itemType.marqueeFlag) && item != null) {
                MsgLog.d(TAG, "parse push new action message:" + item.printString());
                item.dbRowId = rowId;
                PushMsgMng.getInstance(context).addMsg(item);
                if (PushMsgService.getInstance() != null) {
                    PushMsgService.getInstance().triggerShowMsg();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Saving is requested, but sendUpgradeMessage skips it for check_system_upgrade and
     * video_apk_upgrade, so their queued items carry row id -1.
     */
    public static void processUpgradeMsg(Context context, PushMsgItem itemType, String data) {
        PushMsgItem item = PushMsgItem.extractCommonMsg(data);
        int rowId = sendUpgradeMessage(context, itemType.actionName, data, item, false, true);
        if ("on".equalsIgnoreCase(itemType.marqueeFlag) && item != null) {
            MsgLog.d(TAG, "parse push upgrade message:" + item.printString());
            item.dbRowId = rowId;
            PushMsgMng.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerShowMsg();
            }
        }
    }

    /**
     * The intent is confined to this app's own package unless the filter is ALL and the message
     * center package is installed; only then can any receiver get it. A null context drops the
     * broadcast after logging.
     */
    private static void sendFilterBroadcast(Context context, Intent intent) {
        if (context == null) {
            MsgLog.d(TAG, "sendFilterBroadcast, context is null");
            return;
        }
        MsgFilterType filter = MsgFilterMng.getInstance().getMsgFilterType();
        MsgLog.d(TAG, "sendFilterBroadcast, filter: " + filter + ", packageName: " + context.getPackageName());
        if (filter != MsgFilterType.ALL) {
            intent.setPackage(context.getPackageName());
        } else if (!AppUtils.getInstalledAppInfo(context, "com.lanvenex.message.center")) {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("from_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * In the open case the intent is narrowed to the video package getPkgName picks. getPkgName
     * always returns one of the two names it checks, so one of those branches is always taken.
     * Unlike sendFilterBroadcast, no from_package_name extra is added.
     */
    private static void sendFilterBroadcast2video(Context context, Intent intent) {
        if (context == null) {
            MsgLog.d(TAG, "sendFilterBroadcast2video, context is null");
            return;
        }
        MsgFilterType filter = MsgFilterMng.getInstance().getMsgFilterType();
        MsgLog.d(TAG, "sendFilterBroadcast2video, filter: " + filter + ", packageName: " + context.getPackageName());
        if (filter != MsgFilterType.ALL) {
            intent.setPackage(context.getPackageName());
        } else if (!AppUtils.getInstalledAppInfo(context, "com.lanvenex.message.center")) {
            intent.setPackage(context.getPackageName());
        } else if ("com.lanvenex.tvvideo".equals(getPkgName(context))) {
            intent.setPackage("com.lanvenex.tvvideo");
        } else if ("com.lanvenex.video".equals(getPkgName(context))) {
            intent.setPackage("com.lanvenex.video");
        }
        context.sendBroadcast(intent);
    }

    /**
     * The message's own action name becomes the intent action, and the raw JSON travels unchanged.
     */
    public static void sendLogCmd2Video(Context context, String actionName, String data) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(actionName);
            intent.putExtra("tencent_push_data", data);
            sendFilterBroadcast(context, intent);
            MsgLog.d(TAG, "sendLogCmd2Video.action=" + actionName + ",data=" + data);
        }
    }

    /**
     * Sends one marquee entry with show_times fixed at 1 and the row id assigned earlier. Any
     * exception, including from a null item, is logged and swallowed.
     */
    public static void sendMsg2StatusBar(Context context, PushMsgItem pushMsgItem) {
        try {
            JSONObject statusBarMsg = new JSONObject();
            statusBarMsg.put("type", pushMsgItem.msgType);
            statusBarMsg.put("scope", pushMsgItem.scope);
            statusBarMsg.put("app_path", AppUtils.getJumpUri(pushMsgItem));
            statusBarMsg.put("content_text", pushMsgItem.content);
            statusBarMsg.put("show_times", 1);
            statusBarMsg.put("action_name", pushMsgItem.actionName);
            statusBarMsg.put("isauto", pushMsgItem.isAutoTrigger);
            statusBarMsg.put("message_id", pushMsgItem.messageId);
            statusBarMsg.put("db_row_id", pushMsgItem.dbRowId);
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG");
            intent.putExtra("status_bar_data", statusBarMsg.toString());
            sendFilterBroadcast(context, intent);
            MsgLog.i(TAG, "statusBarMsg: " + statusBarMsg.toString());
        } catch (Exception e) {
            MsgLog.i(TAG, "sendMsg2StatusBar ex: " + e.toString());
        }
    }

    /**
     * Sent after every insert attempt so receivers refresh their unread count.
     */
    public static void sendMsg2StatusBarMsgCnt(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lanvenex.message.center.REFRESH_MSG_CNT");
        sendFilterBroadcast(context, intent);
    }

    /**
     * Uses the same action and extra as sendMsg2Video but never saves.
     */
    public static void sendMsg2Tvvideo(Context context, String data) {
        Intent intent = new Intent();
        intent.setAction("tencent_video_app_update");
        intent.putExtra("tencent_push_data", data);
        sendFilterBroadcast(context, intent);
    }

    /**
     * The broadcast always goes out. A row is inserted only when the item is non-null, saving is
     * requested, content is non-empty and inmc equals 1. The return value is the row id parsed
     * from the provider URI, or -1.
     */
    public static int sendMsg2Video(Context context, String data, PushMsgItem item, boolean isNeedSave) {
        MsgLog.d(TAG, "sendMsg2Video data= " + data);
        Intent intent = new Intent();
        intent.setAction("tencent_video_app_update");
        intent.putExtra("tencent_push_data", data);
        sendFilterBroadcast(context, intent);
        if (item == null || !isNeedSave || TextUtils.isEmpty(item.content) || item.inmc != 1) {
            if (item == null) {
                MsgLog.i(TAG, "sendMsg2Video :item is null ");
            } else {
                MsgLog.i(TAG, "sendMsg2Video :content: " + item.content + ",inmc:" + item.inmc);
            }
            return -1;
        }
        try {
            Uri pushProviderUri = PushMsgProviderHelper.insertWithMergeMsg(context, msgItem2MsgDbItem(item));
            // The count refresh goes out even when the insert returned a null URI.
            sendMsg2StatusBarMsgCnt(context);
            if (pushProviderUri != null) {
                int rowId = AppUtils.getRowIdFromUri(pushProviderUri.toString());
                MsgLog.i(TAG, "rowId: " + rowId);
                return rowId;
            }
            return -1;
        } catch (Exception e) {
            MsgLog.i(TAG, "sendMsg2Video ex: " + e.toString());
            return -1;
        }
    }

    /**
     * Only video and photo scopes have a wait-process action; any other scope returns without
     * broadcasting.
     */
    public static void sendMsg2WaitProcess(Context context, PushMsgItem itemType) {
        Intent intent = new Intent();
        String actionName = "";
        if ("video".equalsIgnoreCase(itemType.scope)) {
            actionName = "com.lanvenex.message.center.CAN_PROCESS_VIDEO_MESSAGE";
        } else if ("photo".equalsIgnoreCase(itemType.scope)) {
            actionName = "com.lanvenex.message.center.CAN_PROCESS_PHOTO_MESSAGE";
        } else {
            return;
        }
        intent.setAction(actionName);
        intent.putExtra("app_path", itemType.appPath);
        intent.putExtra("action_name", itemType.actionName);
        sendFilterBroadcast(context, intent);
    }

    /**
     * The intent action is the message's action name. Saving follows the same conditions as
     * sendMsg2Video, plus a non-null context.
     */
    public static int sendMsgDirect(Context context, String action, String data, PushMsgItem item, boolean isNeedSave) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("tencent_push_data", data);
        sendFilterBroadcast(context, intent);
        if (context == null || item == null || !isNeedSave || TextUtils.isEmpty(item.content) || item.inmc != 1) {
            if (item != null) {
                MsgLog.i(TAG, "sendMsgDirect :content: " + item.content + ",inmc:" + item.inmc);
            } else {
                MsgLog.i(TAG, "sendMsgDirect : item is null ");
            }
            return -1;
        }
        try {
            Uri pushProviderUri = PushMsgProviderHelper.insertWithMergeMsg(context, msgItem2MsgDbItem(item));
            sendMsg2StatusBarMsgCnt(context);
            if (pushProviderUri != null) {
                int rowId = AppUtils.getRowIdFromUri(pushProviderUri.toString());
                MsgLog.i(TAG, "rowId: " + rowId);
                return rowId;
            }
            return -1;
        } catch (Exception e) {
            MsgLog.i(TAG, "sendMsgDirect ex: " + e.toString());
            return -1;
        }
    }

    /**
     * The upgrade intent carries no message data, only isauto 1 and is_show_view.
     * video_apk_upgrade is routed to the video package. Saving ignores inmc but is skipped for the
     * two upgrade-check actions.
     */
    public static int sendUpgradeMessage(Context context, String action, String data, PushMsgItem item, boolean isShowView, boolean isNeedSave) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("isauto", 1);
        intent.putExtra("is_show_view", isShowView);
        if ("video_apk_upgrade".equalsIgnoreCase(action)) {
            sendFilterBroadcast2video(context, intent);
        } else {
            sendFilterBroadcast(context, intent);
        }
        if (context == null || item == null || !isNeedSave || TextUtils.isEmpty(item.content) || item.actionName.equalsIgnoreCase("check_system_upgrade") || item.actionName.equalsIgnoreCase("video_apk_upgrade")) {
            return -1;
        }
        try {
            Uri pushProviderUri = PushMsgProviderHelper.insertWithMergeMsg(context, msgItem2MsgDbItem(item));
            sendMsg2StatusBarMsgCnt(context);
            if (pushProviderUri != null) {
                int rowId = AppUtils.getRowIdFromUri(pushProviderUri.toString());
                MsgLog.i(TAG, "rowId: " + rowId);
                return rowId;
            }
            return -1;
        } catch (Exception e) {
            MsgLog.i(TAG, "sendUpgradeMessage ex: " + e.toString());
            return -1;
        }
    }

    /**
     * Uses plain sendBroadcast, so this notice is never confined to a package.
     */
    public static void sendVcoinUpdate2Video(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.message.center.UPDATE_VCOIN_MESSAGE");
            context.sendBroadcast(intent);
            MsgLog.i(TAG, "sendVcoinUpdate2Video.");
        }
    }

    public static void setMsg2GetStatusBarStatus(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lanvenex.message.center.GET_STATUS_BAR_STATUS");
        sendFilterBroadcast(context, intent);
    }

    /**
     * Reshapes any parseable payload into the new_video_update form with a single vidinfo entry,
     * keeping pushtime, marquee flag and scope. Unparseable data gives "{}", and a JSONException
     * returns the fields put before it.
     */
    public static String wrapLive2New(String data) {
        PushMsgItem item = PushMsgItem.extractCommonMsg(data);
        JSONObject postData = new JSONObject();
        if (item != null) {
            try {
                postData.put("pushtime", item.pushtime);
                postData.put("action_name", "new_video_update");
                JSONObject objData = new JSONObject();
                JSONArray objVidinfo = new JSONArray();
                JSONObject objVidinfoItem = new JSONObject();
                objVidinfoItem.put("app_path", AppUtils.getJumpUri(item));
                objVidinfoItem.put("changecount", item.videoChangeCnt);
                objVidinfoItem.put("cid", item.videoCid);
                objVidinfoItem.put("context", AppUtils.getContent(item));
                objVidinfoItem.put("name", AppUtils.getTitle(item));
                objVidinfo.put(objVidinfoItem);
                objData.put("vidinfo", objVidinfo);
                postData.put("data", objData);
                JSONObject objFlag = new JSONObject();
                objFlag.put("marquee_flag", item.marqueeFlag);
                postData.put("push_flags", objFlag);
                JSONArray objScope = new JSONArray();
                JSONObject objScopeItem = new JSONObject();
                objScopeItem.put("pushplat", item.scope);
                objScope.put(objScopeItem);
                postData.put("push_scope", objScope);
            } catch (JSONException e) {
                MsgLog.e(TAG, "wrapLive2New error!");
                e.printStackTrace();
            }
        }
        return postData.toString();
    }
}
