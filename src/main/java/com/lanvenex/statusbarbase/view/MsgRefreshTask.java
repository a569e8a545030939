package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;

class MsgRefreshTask implements Runnable {
    
    final MsgCountReceiver receiver;
    
    MsgRefreshTask(MsgCountReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        StatusBarItem item = receiver.statusBar.itemStore.findItemByKey(StatusBarItems.MESSAGE.itemKey);
        receiver.statusBar.viewFactory.refreshItem(item);
    }

}
