/*
 * Passes the string received from the upgrade service to notifyUpgradeNewVersion and catches and
 * logs any Throwable; the callback argument is not kept.
 */
package com.lanvenex.video;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

class  UpgradeNewVersionRunnable
        implements Runnable {
    final String version;

    UpgradeNewVersionRunnable(UpgradeCallbackImpl paramUpgradeCallbackImpl, String paramString) {
        this.version = paramString;
    }

    public void run() {
        try {
            UpgradeManager.getInstance().notifyUpgradeNewVersion(this.version);
        } catch (Throwable localThrowable) {
            TVCommonLog.e("QQLiveTV", "notifyUpgradeNewVersion" + localThrowable.getMessage());
        }
    }
}
