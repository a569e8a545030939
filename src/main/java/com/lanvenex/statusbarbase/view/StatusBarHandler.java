package com.lanvenex.statusbarbase.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;

import java.lang.ref.WeakReference;

class StatusBarHandler extends Handler {

    /**
     * Held weakly so pending messages do not keep the manager alive. Messages that arrive after it
     * is collected are dropped.
     */
    private WeakReference<StatusBarViewManager> statusBarRef;
    
    public StatusBarHandler(StatusBarViewManager statusBar) {
        this.statusBarRef = new WeakReference<>(statusBar);
    }

    @Override
    public void handleMessage(Message msg) {
        StatusBarViewManager statusBar = statusBarRef.get();
        if (statusBar == null) {
            return;
        }
        try {
            switch (msg.what) {
            case 16:
                statusBar.refreshItemState();
                break;

            case 11:
                statusBar.showStatusBar();
                break;

            case 12:
                statusBar.hideStatusBar();
                break;

            case 13:
                statusBar.setStatusBarFocus();
                break;

            case 14:
                statusBar.clearFocus();
                break;

            case 15:
                statusBar.showMsg();
                break;

            case 2:
                // Removing before rescheduling keeps exactly one tick pending. Scheduling comes
                // before the update, so a failing update does not end the one-second tick.
                this.removeMessages(2);
                this.sendEmptyMessageDelayed(2, 1000L);
                StatusBarItem timeItem = statusBar.itemStore.findItemByKey(StatusBarItems.TIME.itemKey);
                if (timeItem != null) {
                    statusBar.sendItemUpdate(timeItem, timeItem.isVisible());
                }
                break;

            case 17:
                statusBar.doCheckApp();
                statusBar.sendCheckAppMessage();
                break;

            case 7:
                StatusBarItem logoItem = statusBar.itemStore.findItemByKey(StatusBarItems.LOGO.itemKey);
                statusBar.viewFactory.refreshLogoView(logoItem);
                break;
            case 6:
                // Minutes of uptime. For example, 3,600,000 ms gives minute 60.
                long minute = SystemClock.uptimeMillis() / 1000L / 60L;
                AppUtils2.saveHeartbeatTime(minute, statusBar.context);
                // Rescheduled every 600000 ms (10 minutes), but only after the save returns. An
                // exception there ends the heartbeat chain.
                this.sendEmptyMessageDelayed(6, 600000L);
                break;
            case 18:
                // Clears the block set when the ad was shown, so messages can be displayed again.
                statusBar.msgShowBlocked = false;
                statusBar.hideAd();
                break;
            case 19:
                statusBar.checkReceiveMsg();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // Any exception is logged and the message is dropped without a retry.
            StatusBarLog.e(statusBar.logTag, " hander error : " + e.getMessage());
        }
    }
}
