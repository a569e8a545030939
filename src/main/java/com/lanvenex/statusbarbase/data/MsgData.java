/*
 * Holds one message to show in the status bar, filled from the JSON string carried in the
 * "status_bar_data" intent extra. parseIntent sets the fields and picks the icon for the message
 * type. doJumpAction passes appPath, msgType, scope, actionName and dbRowId to MsgCntrApi.JumpTo.
 * reset restores the display defaults so the object can be refilled.
 */
package com.lanvenex.statusbarbase.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.msg.api.MsgCntrApi;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;
import com.lanvenex.statusbarbase.util.StatusBarConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息类
 */
public class MsgData {
    //ui数据在这里
    /**
     * 显示次数
     */
    public int showTimes = 2;
    /**
     * 显示的内容
     */
    public String contentText = "";
    public String scope = "";
    /**
     * 消息类型  1:用户人工消息；2、4:系统消息；3:市场消息
     */
    public int msgType = 1; //默认为人物的消息
    /**
     * 跳转的path
     */
    public String appPath = "";
    //notify数据在这里
    public String actionName = "";
    public int isAuto = 0;
    public String messageId = "";

    public int dbRowId = 0;

    /**
     * 是否已经消费
     */
    public boolean consumed = false;

    /**
     * 有没有path
     */
    public boolean hasAppPath = false;

    /**
     * 消息类型图标资源id
     */
    public int iconRes = 0;

    public MsgData(Context context) {
        // Starts with the person icon; parseIntent replaces it when a message with content
        // arrives.
        iconRes = ResourceIdUtils.getDrawableId(context, "msg_person");
    }

    /**
     * Restores the same defaults the field initializers use, but leaves messageId, dbRowId and
     * iconRes as they are.
     */
    public void reset() {
        showTimes = 2;
        contentText = "";
        scope = "";
        msgType = 1;
        appPath = "";
        actionName = "";
        isAuto = 0;
        consumed = false;
        hasAppPath = false;
    }

    public boolean doJumpAction(Context context) {
        boolean jumpResult = false;
        // Only a message that parsed with a non-empty app_path can jump; otherwise the result
        // stays false.
        if (hasAppPath && !TextUtils.isEmpty(appPath)) {
            try {
                appPath += "&stay_flag=1&pull_from=100104";
                jumpResult = MsgCntrApi.JumpTo(context, msgType, scope, actionName, appPath, dbRowId, StatusBarConfig.useJar, StatusBarConfig.msgPageAction);
            } catch (Exception e) {
                StatusBarLog.e("MsgData", "doJumpAction.exception.e:" + e.getMessage());
                jumpResult = false;
            }
        }
        return jumpResult;
    }

    /**
     * @return 是否有需要显示消息
     */
    public boolean parseIntent(Context context, Intent intent) {
        boolean isContent = false;
        if (intent != null) {
            String jsonMessage = intent.getStringExtra("status_bar_data");
            StatusBarLog.d("MsgData", "showmsg.parseIntent.jsonstring=" + jsonMessage);

            if (!TextUtils.isEmpty(jsonMessage)) {
                //解析数据
                try {
                    // The opt getters do not throw, so only malformed JSON reaches the catch. In
                    // that case no field changes and the method returns false.
                    JSONObject jsonObject = new JSONObject(jsonMessage);
                    showTimes = jsonObject.optInt("show_times", 2);
                    contentText = jsonObject.optString("content_text");
                    scope = jsonObject.optString("scope");
                    msgType = jsonObject.optInt("type", 1);
                    appPath = jsonObject.optString("app_path");
                    actionName = jsonObject.optString("action_name");
                    isAuto = jsonObject.optInt("Isauto");
                    messageId = jsonObject.optString("message_id", "");
                    dbRowId = jsonObject.optInt("db_row_id", 0);
                    if (TextUtils.isEmpty(appPath)) {
                        hasAppPath = false;
                    } else {
                        hasAppPath = true;
                    }

                    //解析数据简单判断
                    if (!TextUtils.isEmpty(contentText)) {
                        isContent = true;
                    }

                    consumed = false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Types 2 and 4 share the system icon. Any type other than 1 through 4 keeps the icon
        // already set, and a message without content never changes the icon.
        if (isContent) {
            switch (msgType) {
                case 1:
                    //人物消息
                    iconRes = ResourceIdUtils.getDrawableId(context, "statusbar_msg_person");
                    break;
                case 2:
                case 4:
                    //系统消息一样
                    iconRes = ResourceIdUtils.getDrawableId(context, "statusbar_msg_system");
                    break;
                case 3:
                    iconRes = ResourceIdUtils.getDrawableId(context, "statusbar_msg_market");
                    break;
                default:
                    break;
            }
        }
        return isContent;
    }
}
