package com.tencent.qqlivetv.startup;

import android.os.Handler;

import com.tencent.process.ProcessUtils;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Runs on the main looper 1.5 s after app-create init; the crash handler setup is a no-op if splash
 * init already did it.
 */
class ProcessInitTask implements Runnable {
    final AppStartManagerImpl manager;
    final boolean isMainProcess;

    ProcessInitTask(AppStartManagerImpl impl, boolean bMainProcess) {
        manager = impl;
        isMainProcess = bMainProcess;
    }

    @Override
    public void run() {
        manager.setupCrashHandler();
        if ((isMainProcess || ProcessUtils.isPushProcess()) && !"no".equals(Cocos2dxHelper.getMessageStrategyTag())) {
            manager.configureMsgFilter();
        }
        // Non-main processes retire AppStartThread through the main looper, not from the thread
        // being quit.
        if (!isMainProcess) {
            Handler mainHandler = new Handler(manager.appContext.getMainLooper());
            mainHandler.post(new RecycleThreadTask(this));
        }
    }
}
