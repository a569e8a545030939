/*
 * Runnable that starts an upgrade with whatever mUpgradeInfo the manager holds at the moment it
 * runs.
 */
package com.tencent.qqlivetv.upgrade;

class StartUpgradeTask implements Runnable{
    final UpgradeManager manager;

    StartUpgradeTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startUpgrade(manager.mUpgradeInfo);
    }
}
