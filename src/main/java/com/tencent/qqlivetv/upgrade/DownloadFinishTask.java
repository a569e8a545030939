/*
 * Runnable posted after a download passes its check. It shows the upgrade dialog when the saved
 * force level and canShowUpgradeDialog allow it. Otherwise it reports event 305 and empties the
 * manager's shared report map.
 */
package com.tencent.qqlivetv.upgrade;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.stat.StatUtil;

class DownloadFinishTask implements Runnable {
    final UpgradeDownloadListener owner;

    DownloadFinishTask(UpgradeDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int versionForce = UpgradePreference.getInstance().getValue(UpgradePreference.NEW_VERSION_FORCE, 0);
        TVCommonLog.i("UpgradeManager", "onDownloadFileFinish, check ok, versionForce: " + versionForce);
        // The 0 default makes a missing force value count as below 2. Because && short-circuits,
        // canShowUpgradeDialog is evaluated only when force is below 2.
        if (versionForce < 2 && owner.canShowUpgradeDialog()) {
            owner.manager.showUpgradeDialog();
        } else {
            StatUtil.reportUpgradeShowTips(owner.manager.genReportData(305, "not force upgrade and main process isn't exist."));
            owner.manager.reportDataMap.clear();
        }
    }
}
