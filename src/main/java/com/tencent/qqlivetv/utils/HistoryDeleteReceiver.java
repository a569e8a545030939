/*
 * Listens for the history-deleted broadcast and, for that action only, starts a new thread running
 * HistoryDeleteTask, so the file write and reload happen off the thread that delivers broadcasts.
 */
package com.tencent.qqlivetv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryDeleteReceiver extends BroadcastReceiver {
    final TVExitDialogHelper helper;

    HistoryDeleteReceiver(TVExitDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.tv.history.del.tolauncher".equals(intent.getAction())) {
            new Thread(new HistoryDeleteTask(this)).start();
        }
    }
}
