/*
 * Runnable that points the status bar control at this activity, has the native helper show the
 * status bar, and then clears the activity's isShowStatusBar flag.
 */
package com.lanvenex.video;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;

class StatusBarShowTask implements Runnable {
    final QQLiveTV activity;

    StatusBarShowTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        StatusBarControlProxy.getInstance().switchContext(activity);
        TvCommonSyncHelper.showStatusBar();
        activity.isShowStatusBar = false;
    }
}
