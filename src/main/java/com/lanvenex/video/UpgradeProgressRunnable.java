/*
 * Passes a progress value to notifyUpgradeProgress and catches and logs any Throwable, so a
 * failure stays inside this runnable; the callback argument is not kept.
 */
package com.lanvenex.video;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

class UpgradeProgressRunnable
        implements Runnable {
    final int progress;

    UpgradeProgressRunnable(UpgradeCallbackImpl paramUpgradeCallbackImpl, int paramInt) {
        this.progress = paramInt;
    }

    public void run() {
        try {
            UpgradeManager.getInstance().notifyUpgradeProgress(this.progress);
        } catch (Throwable localThrowable) {
            TVCommonLog.e("QQLiveTV", "notifyUpgradeProgress" + localThrowable.getMessage());
        }
    }
}
