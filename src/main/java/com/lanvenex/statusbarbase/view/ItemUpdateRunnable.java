package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;

class ItemUpdateRunnable implements Runnable {
    
    final StatusBarViewManager statusBar;
    final StatusBarItem item;
    final int position;
    
    ItemUpdateRunnable(StatusBarViewManager statusBar, StatusBarItem item,
            int position) {
        this.statusBar = statusBar;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        // Both the store and the factory must be non-null when this runs; otherwise the position
        // update is dropped.
        if (statusBar.itemStore == null || statusBar.viewFactory == null) {
            return;
        }
        statusBar.viewFactory.refreshVcoinView(item, position);
    }

}
