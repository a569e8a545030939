package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.util.AppUtils2;
import com.lanvenex.statusbarbase.util.StatusBarConfig;

class MsgCountUpdater implements Runnable {
    
    final StatusBarViewManager statusBar;
    
    MsgCountUpdater(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void run() {
        // The count is kept in refreshIndex, and message 16 then makes the UI handler run
        // refreshItemState.
        statusBar.refreshIndex = AppUtils2.getUnreadMsgCount(statusBar.context, StatusBarConfig.useJar);
        statusBar.uiHandler.sendEmptyMessage(16);
    }
    

}
