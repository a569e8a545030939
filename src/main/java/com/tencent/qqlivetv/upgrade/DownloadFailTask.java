/*
 * Runnable posted after a download error that asks the manager to change to step 4. Only when
 * changeStep returns false does it show a download-failed toast and tell a force-upgrade listener
 * at step 3 that the upgrade failed.
 */
package com.tencent.qqlivetv.upgrade;

import com.lanvenex.utils.ui.ResHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

class DownloadFailTask implements Runnable {
    final UpgradeDownloadListener owner;

    DownloadFailTask(UpgradeDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final boolean result = owner.manager.changeStep(4);
        if (!result) {
            Cocos2dxHelper.showToast(owner.manager.mContext.getString(ResHelper.getStringResIDByName(owner.manager.mContext, "upgrade_dialog_download_fail")));
            // The null check comes first, so getCurrentStep is never called on a missing listener.
            if (owner.manager.mForceUpgradeListener != null && owner.manager.mForceUpgradeListener.getCurrentStep() == 3) {
                owner.manager.mForceUpgradeListener.onUpgradeFailed();
            }
        }
    }
}
