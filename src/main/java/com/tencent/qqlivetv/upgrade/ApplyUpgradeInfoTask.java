/*
 * Runnable that saves a fetched UpgradeInfo to preferences. It then either shows the upgrade
 * dialog or sets the red-point flag and announces the new version name.
 */
package com.tencent.qqlivetv.upgrade;

class ApplyUpgradeInfoTask implements Runnable {
    final UpgradeManager manager;
    final UpgradeInfo info;

    ApplyUpgradeInfoTask(UpgradeManager manager, UpgradeInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        //将远程版本信息持久化并显示升级弹窗
        info.saveToPreference();
        // Force values 0 and 1 take the dialog path. Values of 2 and above take the red-point
        // path.
        if (info.force < 2) {
            manager.showUpgradeDialog();
        } else {
            UpgradePreference.getInstance().setValue(UpgradePreference.NEW_NEED_REDPOINT, 1);
            manager.notifyUpgradeNewVersionImpl(info.versionName);
        }
    }
}
