/*
 * Runnable that tells the manager's force-upgrade listener the upgrade failed; the listener is
 * read when the task runs.
 */
package com.tencent.qqlivetv.upgrade;

class ForceUpgradeFailTask implements Runnable {
    final UpgradeDownloadListener owner;

    ForceUpgradeFailTask(UpgradeDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.mForceUpgradeListener.onUpgradeFailed();
    }
}
