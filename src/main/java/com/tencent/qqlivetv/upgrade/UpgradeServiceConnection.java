/*
 * Handles bind callbacks for UpgradeServiceClient. It converts the binder into the remote
 * interface on connect and clears it on disconnect. In the push process a disconnect triggers a
 * rebind, unless the terminate-app flag is set and the app process is no longer running.
 */
package com.tencent.qqlivetv.upgrade;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.aidl.UpgradeServiceStub;
import com.tencent.process.ProcessUtils;
import com.tencent.qqlivetv.utils.PreferenceUtils;

class UpgradeServiceConnection implements ServiceConnection {
    final UpgradeServiceClient owner;

    UpgradeServiceConnection(UpgradeServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The asInterface result is stored even when null, so isServiceBound reports false after a
        // failed conversion.
        UpgradeServiceClient.upgradeService = UpgradeServiceStub.asInterface(iBinder);
        if (UpgradeServiceClient.upgradeService != null) {
            TVCommonLog.d("UpgradeService", "UpgradeService onServiceConnected   success~~~~~");
        } else
            TVCommonLog.d("UpgradeService", "UpgradeService onServiceConnected   fail~~~~~");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Cleared first so callers stop using the lost binder before any rebind is attempted.
        UpgradeServiceClient.upgradeService = null;

        // Other processes never rebind automatically.
        if (ProcessUtils.isPushProcess()) {
            Context context = QQLiveApplication.getAppContext();
            // The flag is read through PreferenceUtils rather than UpgradePreference, and a
            // missing flag defaults to false, which means always rebind.
            boolean isTerminateApp = PreferenceUtils.getMultiBoolean(context, UpgradePreference.UPGRADE_TERMINATE_APP, false);
            Log.d("UpgradeProcessHelper", "onServiceDisconnected: isTerminateApp = " + isTerminateApp);

            if (isTerminateApp) {
                //终止标记为true时，只有app进程仍在运行才重新绑定
                if (ProcessUtils.isAppRunning()){
                    owner.bindUpgradeService();
                }
            }else{
                owner.bindUpgradeService();
            }
        }
    }
}
