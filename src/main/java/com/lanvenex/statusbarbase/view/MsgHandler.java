package com.lanvenex.statusbarbase.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvenex.statusbarbase.data.StatusBarItem;

class MsgHandler extends Handler {
    
    final StatusBarViewManager statusBar;
    
    MsgHandler(StatusBarViewManager statusBar, Looper looper) {
        super(looper);
        this.statusBar = statusBar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only StatusBarItem payloads are handled; arg1 and arg2 carry the visible and canHide
        // flags, and any nonzero value means true.
        if (msg != null && msg.obj != null && msg.obj instanceof StatusBarItem) {
            boolean isVisible = (msg.arg1 != 0);
            boolean canHide = (msg.arg2 != 0);
            StatusBarItem item = (StatusBarItem) msg.obj;
            // The view update is posted to the UI handler only when the store reports a change.
            if (statusBar.itemStore.setItemState(item, isVisible, canHide)) {
                statusBar.uiHandler.post(new MsgDispatchRunnable(this, item));
            }
        }
        
    }

}
