/*
 * Callbacks for a forced upgrade's progress, readiness and failure, plus a query for the current
 * step.
 */
package com.tencent.qqlivetv.upgrade;

public interface ForceUpgradeListener {

    void onUpgradeProgress(int percent);

    void onUpgradeReady();

    void onUpgradeFailed();

    int getCurrentStep();
}
