/*
 * Callbacks for upgrade step changes and download progress percentages.
 */
package com.tencent.qqlivetv.upgrade;

public interface UpgradeStateCallback {

	public void onStepChanged(int step);

	public void onProgressChanged(int percent);

}
