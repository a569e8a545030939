/*
 * Connects the activity to the upgrade service. On connect, it stores the AIDL proxy, registers
 * the activity's callback and requests at most one upgrade check per activity, guarded by
 * mIsCheckUpgrade. On disconnect, it drops the proxy and binds again.
 */
package com.lanvenex.video;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.aidl.UpgradeService2;
import com.lanvenex.video.aidl.UpgradeServiceStub;

class UpgradeServiceConnection
        implements ServiceConnection {
    final QQLiveTV activity;

    UpgradeServiceConnection(QQLiveTV paramQQLiveTV) {
        this.activity = paramQQLiveTV;
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        boolean bool = true;
        activity.mUpgradeService = UpgradeServiceStub.asInterface(paramIBinder);
        // asInterface yields null for a null binder; in that case nothing is registered and only
        // the failure is logged.
        if (activity.mUpgradeService != null) {
            try {
                activity.mUpgradeService.registerCallback(activity.mUpgradeCallback);
                // Registration comes first. If it throws, the flag stays false and the next
                // connection retries the check; if checkUpgrade throws, the flag is already set
                // and no retry happens.
                if (!activity.mIsCheckUpgrade) {
                    activity.mIsCheckUpgrade = true;
                    UpgradeService2 localUpgradeService2 = activity.mUpgradeService;
                    // only true when no splash window is showing
                    if (activity.mQQSplashWindow != null) {
                        bool = false;
                    }
                    localUpgradeService2.checkUpgrade(bool);
                }
            }catch (Exception localException) {
                TVCommonLog.e("QQLiveTV", "onServiceConnected" + localException.getMessage());
            }
            TVCommonLog.d("UpgradeService", "UpgradeService onServiceConnected   success");
        } else {
            TVCommonLog.d("UpgradeService", "UpgradeService onServiceConnected   fail");
        }
    }

    public void onServiceDisconnected(ComponentName paramComponentName) {
        this.activity.mUpgradeService = null;
        this.activity.bindUpgradeService();
    }
}
