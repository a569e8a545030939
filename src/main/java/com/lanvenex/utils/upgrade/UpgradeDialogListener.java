/*
 * Progress arrives as a total and a done count, so a dialog can show dealSize × 100 / totalSize
 * percent.
 */
package com.lanvenex.utils.upgrade;

/**
 * Told by UpgradeManager how an upgrade goes, so that its dialog can show it: each new step, the
 * download's progress and a failed download.
 */
public interface UpgradeDialogListener {

	void changeState(int step);

	void updateProgress(int totalSize, int dealSize);

	void onDownloadFail(int errorCode);
}
