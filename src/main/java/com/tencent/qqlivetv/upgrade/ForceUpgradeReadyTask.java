/*
 * Runnable that tells the manager's force-upgrade listener the downloaded upgrade is ready,
 * reading the listener when it runs.
 */
package com.tencent.qqlivetv.upgrade;

class ForceUpgradeReadyTask implements Runnable{
    final UpgradeDownloadListener owner;

    ForceUpgradeReadyTask(UpgradeDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.mForceUpgradeListener.onUpgradeReady();
    }
}
