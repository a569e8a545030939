package com.lanvenex.statusbarbase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.statusbarbase.report.CommonParams;
import com.lanvenex.statusbarbase.report.ReportManager;
import com.lanvenex.statusbarbase.report.UniformStatData;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.StatusBarConfig;

import java.util.Properties;

class MsgCenterReceiver extends BroadcastReceiver {
    
    final StatusBarViewManager statusBar;
    
    MsgCenterReceiver(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StatusBarLog.i(StatusBarViewManager.logTag, "showmsg.receive broadcast.");
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // A marquee broadcast is shown only if parseIntent accepts it. Message 15 then calls
            // showMsg on the UI thread, and the display is reported.
            if ("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG".equals(action)) {
                if (statusBar.msgData.parseIntent(statusBar.context, intent)) {
                    StatusBarLog.i(StatusBarViewManager.logTag, "showmsg.send handler msg.");
                    statusBar.uiHandler.sendEmptyMessage(15);
                    
                    // 上报消息展示信息
                    ReportManager.reportMsgShow(
                            statusBar.context, 
                            StatusBarConfig.msgPageAction, 
                            statusBar.msgData.scope,
                            statusBar.msgData.msgType,
                            statusBar.msgData.messageId);
                    Properties msgShowValue = CommonParams.getMsgShowProps(
                            StatusBarConfig.msgPageAction,
                            statusBar.msgData.scope,
                            statusBar.msgData.msgType,
                            statusBar.msgData.messageId,
                            statusBar.msgData.actionName,
                            statusBar.msgData.appPath);
                    UniformStatData unifiedMsgShow = 
                            ReportManager.getInitedStatData(statusBar.context);
                    unifiedMsgShow.setElementData("STATUSBAR", "MESSAGESHOW", null, null, null, null, "message_tips_show");
                    ReportManager.setUniformStatData(unifiedMsgShow, msgShowValue, "show", null);
                    ReportManager.reportUAStream(statusBar.context, unifiedMsgShow);
                }
            } else if ("com.lanvenex.message.center.REMOVE_MESSAGE".equals(action)) {
                String messageId = intent.getStringExtra("message_id");
                // The -1 default makes a missing row id fail the rowId >= 0 check.
                int rowId = intent.getIntExtra("db_row_id", -1);
                if (messageId != null && rowId >= 0
                        && statusBar.viewFactory.isMsgScrolling()) {
                    // Hides the message only when both the message id and the database row id
                    // match the one on screen. Removing any other message leaves it shown.
                    if (messageId.equals(statusBar.msgData.messageId)
                            && rowId == statusBar.msgData.dbRowId) {
                        statusBar.hideMsg();
                    }
                }
            }
        }
    }

}
