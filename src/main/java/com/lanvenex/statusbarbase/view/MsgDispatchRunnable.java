package com.lanvenex.statusbarbase.view;

import com.lanvenex.statusbarbase.data.StatusBarItem;

class MsgDispatchRunnable implements Runnable {
    
    final MsgHandler handler;
    final StatusBarItem item;
    
    MsgDispatchRunnable(MsgHandler handler, StatusBarItem item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void run() {
        // If viewFactory is null when this runs, the update is dropped, not retried.
        if (handler.statusBar.viewFactory != null) {
            handler.statusBar.viewFactory.refreshItem(item);
        }
    }

}
