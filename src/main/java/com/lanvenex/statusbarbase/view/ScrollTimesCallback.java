package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

class ScrollTimesCallback implements LoopListener {
    
    final StatusBarViewManager statusBar;
    
    ScrollTimesCallback(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void onLoop(int count) {
        StatusBarLog.i(StatusBarViewManager.logTag, "timesCallback.number=" + count 
                + ",scrooltime=" + statusBar.msgData.showTimes);
        // After the marquee has looped showTimes times, the message is hidden unless MSGSHOW is
        // visible. A missing item counts as not visible.
        if (count >= statusBar.msgData.showTimes) {
            StatusBarItem msgItem = statusBar.itemStore.findItemByKey(StatusBarItems.MSGSHOW.itemKey);
            if (msgItem == null || (!msgItem.isVisible())) {
                statusBar.hideMsg();
            }
        }
    }

}
