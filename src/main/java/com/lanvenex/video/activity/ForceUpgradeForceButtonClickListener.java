/*
 * The action depends on UpgradeManager state. When the upgrade has finished, a click reports 401,
 * records the dialog entrance and installs. When the upgrade failed or storageCheckFailed is set,
 * it reports 405, finishes and asks UpgradeManager to exit the app. In any other state a click
 * does nothing.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqlivetv.upgrade.UpgradeManager;

class ForceUpgradeForceButtonClickListener implements OnClickListener {
	final ForceUpgradeActivity activity;

	ForceUpgradeForceButtonClickListener(ForceUpgradeActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (UpgradeManager.getInstance().isUpgradeFinished()) {
			UpgradeManager.getInstance().reportUpgradeStatus(401,
					"user trigger install force_button.", "dialog", -1);
			UpgradeManager.getInstance().saveUpgradeEntrance("dialog");
			activity.installApk();
		} else if (UpgradeManager.getInstance().isUpgradeFailed() || activity.storageCheckFailed) {
			UpgradeManager.getInstance().reportUpgradeStatus(405,
					"user trigger install failed.", "dialog", -1);
			activity.finish();
			UpgradeManager.getInstance().notifyExitApp();
		}
	}
}
