package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;

class MessageRefresher implements Runnable {
    
    final StatusBarViewManager statusBar;
    
    MessageRefresher(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void run() {
        // The MESSAGE item is read from the store on each run, so the view shows its state at that
        // moment.
        StatusBarItem item = statusBar.itemStore.findItemByKey(StatusBarItems.MESSAGE.itemKey);
        statusBar.viewFactory.refreshItem(item);
    }

}
