/*
 * Handles the in-process app-create broadcast that idle init sends. In the push process it binds
 * the upgrade service while the manager holds none. In every process it lazily creates and starts
 * the domain check thread and schedules the first domain check 15 seconds out. In the main process
 * it also registers a splash refresh callback and starts the IoT service.
 */
package com.tencent.qqlivetv.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.device.IOTServiceUtil;
import com.tencent.process.ProcessUtils;
import com.tencent.qqlivetv.model.callback.CallbackManager;
import com.tencent.qqlivetv.upgrade.UpgradeServiceClient;

import org.cocos2dx.lib.Cocos2dxHelper;

class AppCreateReceiver extends BroadcastReceiver {
    final AppStartManagerImpl manager;

    AppCreateReceiver(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("app_create_action")) {

            if (ProcessUtils.isPushProcess() && manager.upgradeManager == null) {
                UpgradeServiceClient.getInstance().bindUpgradeService();
            }

            if (manager.domainCheckThread == null) {
                manager.domainCheckThread = new HandlerThread("QQLiveCheckDomainConfigThread");
            }
            // The isAlive check keeps a second broadcast from calling start again, which would
            // throw on a thread that has already started.
            if (!manager.domainCheckThread.isAlive()) {
                manager.domainCheckThread.start();
            }
            if (manager.domainCheckHandler == null) {
                manager.domainCheckHandler = new Handler(manager.domainCheckThread.getLooper());
            }
            // Each matching broadcast posts this same Runnable again, and each post starts its own
            // hourly rescheduling chain.
            manager.domainCheckHandler.postDelayed(this.manager.domainCheckTask, 15 * 1000);

            boolean isMainProcess = ProcessUtils.isMainProcess();
            if (isMainProcess) {
                CallbackManager.getInstance().addCallback(new ReceiverForwardTask(this));
            }
            if (isMainProcess) {
                TVCommonLog.e("AppStartManagerImpl", "startIOTService mAppCreateReceiver");
                IOTServiceUtil.startIOTService(Cocos2dxHelper.getContext());
            }
        }
    }
}
