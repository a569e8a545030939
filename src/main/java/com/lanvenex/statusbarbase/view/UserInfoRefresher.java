package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

class UserInfoRefresher implements Runnable {
    
    final StatusBarViewManager statusBar;
    final StatusBarItem item;
    
    UserInfoRefresher(StatusBarViewManager statusBar, StatusBarItem item) {
        this.statusBar = statusBar;
        this.item = item;
    }

    @Override
    public void run() {
        // The task is posted and may run later, so it does nothing if the store or view factory is
        // null by then.
        if (statusBar.itemStore == null || statusBar.viewFactory == null) {
            return;
        }
        StatusBarLog.i(StatusBarViewManager.logTag, "refreshUserInfo. refreshVipTabView");
        statusBar.viewFactory.refreshVipTabView(item, statusBar.userInfoData);
    }

}
