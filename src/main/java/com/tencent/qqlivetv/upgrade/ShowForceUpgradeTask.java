/*
 * Runnable that opens the forced-upgrade screen with the manager's current upgrade info and APK
 * path. Any Exception from opening it is logged instead of propagated.
 */
package com.tencent.qqlivetv.upgrade;

import com.lanvenex.utils.log.TVCommonLog;

class ShowForceUpgradeTask implements Runnable {
    final UpgradeManager manager;

    ShowForceUpgradeTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // getApkPath sits outside the try, so an exception from it is not caught here.
        String apkPath = manager.getApkPath();
        try {
            manager.jumpForcedUpgradeActivity(manager.mUpgradeInfo, apkPath);
        } catch (Exception e) {
            TVCommonLog.e("UpgradeManager", "showForceUpgrade11 " + e.getMessage());
        }
    }
}
