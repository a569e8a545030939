/*
 * Main-looper task that sends the app-create action through LocalBroadcastManager, so only
 * receivers registered in this process, such as AppCreateReceiver, get it.
 */
package com.tencent.qqlivetv.startup;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class AppCreateBroadcastTask implements Runnable {
    final AppStartManagerImpl manager;

    AppCreateBroadcastTask(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void run() {
        Intent intent = new Intent("app_create_action");
        LocalBroadcastManager.getInstance(manager.appContext).sendBroadcast(intent);
    }
}
