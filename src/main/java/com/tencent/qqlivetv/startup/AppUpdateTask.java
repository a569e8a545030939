/*
 * AppStartThread task, posted only in the main process, that runs the manager's version-upgrade
 * check and logs once it finishes.
 */
package com.tencent.qqlivetv.startup;

import com.lanvenex.utils.log.TVCommonLog;

class AppUpdateTask implements Runnable {
    final AppStartManagerImpl manager;

    AppUpdateTask(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void run() {
        manager.processAppUpdate();
        TVCommonLog.i("AppStartManagerImpl", "processAppUpdate end");
    }
}
