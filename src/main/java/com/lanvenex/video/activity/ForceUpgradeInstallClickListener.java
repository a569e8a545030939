/*
 * On click, reports status 401, records the dialog entrance and installs the apk. When pushUpgrade
 * is set, it also reports a click action.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqlivetv.upgrade.UpgradeManager;

class ForceUpgradeInstallClickListener implements OnClickListener {
	final ForceUpgradeActivity activity;
	
	ForceUpgradeInstallClickListener(ForceUpgradeActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		UpgradeManager.getInstance().reportUpgradeStatus(401,
				"user trigger install button.", "dialog", -1);
		// store upgrade entrance
		UpgradeManager.getInstance().saveUpgradeEntrance("dialog");
		activity.installApk();
		if (activity.pushUpgrade) {
			activity.reportAction("click");
		}
	}
}
