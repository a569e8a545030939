/*
 * Bridges UpgradeManager callbacks to ForceUpgradeActivity's dialogs. The current step is simply
 * the activity's upgradeMode. Progress updates show a progress dialog. Failure returns to the
 * force dialog with a quit button; readiness returns to it with an install button and then
 * installs. Each UI callback returns early once the activity is finishing.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

class ForceUpgradeDialogListener implements com.tencent.qqlivetv.upgrade.ForceUpgradeListener {
	final ForceUpgradeActivity activity;
	
	ForceUpgradeDialogListener(ForceUpgradeActivity activity) {
		this.activity = activity;
        }

	/**
	 * @return 当前UI模式
	 */
	@Override
	public int getCurrentStep() {
		return activity.upgradeMode;
	}

	/**
	 * 强制升级失败时调用
	 */
	@Override
	public void onUpgradeFailed() {
		if (activity.isFinishing()) {
			return;
		}
		activity.showForceDialog();
		activity.refreshPositiveFocus();
		activity.positiveButton.setText(activity.getText(ResHelper
				.getStringResIDByName(activity, "upgrade_dialog_btn_quit")));
	}

	/**
	 * apk下载进度更新时调用
	 * 
	 * @param progress
	 *            当前下载进度，小于0时表示进度未知
	 */
	@Override
	public void onUpgradeProgress(int progress) {
		if (activity.isFinishing()) {
			return;
		}
		// showProgressDialog is called only while downloadProgressText is null; the branches below
		// then write into that field.
		if (activity.downloadProgressText == null) {
			activity.showProgressDialog();
		}
		if(progress < 0) {
			// downloading progress unknown
			activity.downloadProgressText.setText(activity.getString(ResHelper
					.getStringResIDByName(activity,
							"upgrade_dialog_downloading"), "0%"));
		} else if (progress >= 100) {
			// download finished
			activity.downloadProgressText.setText(activity
					.getText(ResHelper.getStringResIDByName(activity,
							"upgrade_dialog_download_finished")));
		} else {
			// Example: a progress of 42 formats the downloading string with the argument "42%".
			activity.downloadProgressText.setText(activity.getString(ResHelper
					.getStringResIDByName(activity,
							"upgrade_dialog_downloading"), progress + "%"));
		}
	}

	/**
	 * apk下载完成时调用，随即开始安装
	 */
	@Override
	public void onUpgradeReady() {
		if (activity.isFinishing()) {
			return;
		}
		activity.showForceDialog();
		activity.refreshPositiveFocus();
		// Focus moves onto the positive button so the install action is selected when the dialog
		// returns.
		activity.positiveButton.requestFocus();
		activity.positiveButton.setText(activity.getText(ResHelper
				.getStringResIDByName(activity, "upgrade_dialog_btn_install")));
		// store upgrade entrance
		UpgradeManager.getInstance().saveUpgradeEntrance("dialog");
		activity.installApk();
	}
}
