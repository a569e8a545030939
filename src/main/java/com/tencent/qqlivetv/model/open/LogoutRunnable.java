/*
 * Runnable for the thread that setLogout starts. It calls AccountProxy.logout and logs any
 * throwable, so nothing escapes the thread.
 */
package com.tencent.qqlivetv.model.open;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.account.AccountProxy;

class LogoutRunnable implements Runnable {
    final LoginStateSyncManager manager;

    LogoutRunnable(LoginStateSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            AccountProxy.logout();
        } catch (Throwable th) {
            TVCommonLog.e("LoginStateSyncManager", "### setLogout Throwable:" + th.toString());
        }
    }
}
