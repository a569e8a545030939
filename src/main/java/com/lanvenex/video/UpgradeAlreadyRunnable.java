/*
 * Tells the upgrade manager that the version is already upgraded. Any Throwable is caught and
 * logged, so a failure ends at a log line instead of propagating out of the runnable.
 */
package com.lanvenex.video;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

class UpgradeAlreadyRunnable
        implements Runnable {
    UpgradeAlreadyRunnable(UpgradeCallbackImpl paramUpgradeCallbackImpl) {
    }

    public void run() {
        try {
            UpgradeManager.getInstance().notifyVersionAlreadyUpgraded();
        } catch (Throwable localThrowable) {
            TVCommonLog.e("QQLiveTV", "notifyVersionAlreadyUpgraded" + localThrowable.getMessage());
        }
    }

}
