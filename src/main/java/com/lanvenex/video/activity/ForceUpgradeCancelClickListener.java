/*
 * On click, finishes the ForceUpgradeActivity, then reports upgrade status 402 to UpgradeManager
 * with a user-cancel note and the dialog entrance.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqlivetv.upgrade.UpgradeManager;

class ForceUpgradeCancelClickListener implements OnClickListener {
	final ForceUpgradeActivity activity;
	
	ForceUpgradeCancelClickListener(ForceUpgradeActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
		UpgradeManager.getInstance().reportUpgradeStatus(402,
				"user cancel the install  click", "dialog", -1);
	}
}
