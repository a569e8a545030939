/*
 * Runnable that passes the upgrade info and APK path captured at construction to
 * jumpForcedUpgradeActivity, so the call can be posted to run later.
 */
package com.tencent.qqlivetv.upgrade;

class JumpForcedUpgradeTask implements Runnable {
    final UpgradeManager manager;
    final UpgradeInfo info;
    final String apkPath;

    JumpForcedUpgradeTask(UpgradeManager manager, UpgradeInfo info, String apkPath) {
        this.manager = manager;
        this.info = info;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        manager.jumpForcedUpgradeActivity(info, apkPath);
    }
}
