package com.lanvenex.statusbarbase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.statusbarbase.report.CommonParams;
import com.lanvenex.statusbarbase.report.ReportManager;
import com.lanvenex.statusbarbase.report.UniformStatData;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;
import com.lanvenex.statusbarbase.util.StatusBarConfig;

import java.util.Properties;

class MsgCountReceiver extends BroadcastReceiver {
    
    final StatusBarViewManager statusBar;
    
    MsgCountReceiver(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast reads the unread count again rather than trusting any count carried by
        // the intent.
        int getMsgCount = AppUtils2.getUnreadMsgCount(statusBar.context, StatusBarConfig.useJar);
        StatusBarLog.i(StatusBarViewManager.logTag, 
                " MsgMonitor onReceive getMsgCount :" + getMsgCount
                + ", lastCount :" + statusBar.itemStore.getMessageCount()
                + ", msgLocalInit :" + StatusBarConfig.useJar);
        if (statusBar.itemStore.updateMessageCount(getMsgCount)) {
            statusBar.uiHandler.post(new MsgRefreshTask(this));
            
            // 上报消息中心图标显示信息
            if (getMsgCount > statusBar.itemStore.getMessageCount()) {
                ReportManager.reportMsgIconShow(
                        statusBar.context, 
                        StatusBarConfig.msgPageAction, 
                        getMsgCount);
                Properties msgIconShowValue = CommonParams.getMsgIconProps(
                        StatusBarConfig.msgPageAction,
                        getMsgCount);
                UniformStatData unifiedMsgIconShow = 
                        ReportManager.getInitedStatData(statusBar.context);
                unifiedMsgIconShow.setElementData("STATUSBAR", "ICONSHOW", null, null, null, null, "message_icon_show");
                ReportManager.setUniformStatData(unifiedMsgIconShow, msgIconShowValue, "show", null);
                ReportManager.reportUAStream(statusBar.context, unifiedMsgIconShow);
            }
        }
        // Stored after the comparison, whether or not the icon was refreshed, so the next
        // broadcast compares against this count.
        statusBar.itemStore.setMessageCount(getMsgCount);
    }

}
