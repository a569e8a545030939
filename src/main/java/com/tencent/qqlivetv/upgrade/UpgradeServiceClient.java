/*
 * Binds to the app's own upgrade service by action and package name. The resulting remote
 * interface is kept in a static field that UpgradeServiceConnection sets and clears.
 * stopUpgradeService and isServiceBound see the service only after onServiceConnected has run.
 * Binding is asynchronous, so a true return from either bind method means the request was
 * accepted, not that the connection is up.
 */
package com.tencent.qqlivetv.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.aidl.UpgradeService2;

public class UpgradeServiceClient {
    private static UpgradeServiceClient instance;
    /**
     * Static so the connection callbacks can write it. null means not yet connected, disconnected,
     * or conversion failed.
     */
    static UpgradeService2 upgradeService;
    private ServiceConnection serviceConnection = new UpgradeServiceConnection(this);
    private Handler handler = new Handler(Looper.getMainLooper());

    public static UpgradeServiceClient getInstance() {
        if (null == instance) {
            instance = new UpgradeServiceClient();
        }
        return instance;
    }

    private UpgradeServiceClient() {

    }

    public void stopUpgradeService() {
        // Does nothing when no service is connected; a RemoteException is printed and swallowed.
        if (upgradeService != null) {
            try {
                upgradeService.stopService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isServiceBound() {
        return upgradeService != null;
    }

    public boolean bindUpgradeService() {
        try {
            Intent intent = new Intent("com.lanvenex.video.UPGRADE");
            // Limiting the intent to this package stops the implicit action from resolving to
            // another app's service.
            intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
            return QQLiveApplication.getAppContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            TVCommonLog.e("UpgradeProcessHelper", "QQLiveApplication  bindUpgradeService  Exception = " + e.getMessage());
        }
        // Returns false both when binding throws and when bindService reports failure.
        return false;
    }

    public boolean bindForceUpgradeService() {
        try {
            Intent intent = new Intent("com.lanvenex.video.UPGRADE");
            intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
            // Besides binding, startService delivers this intent with the force extra and keeps
            // the service started after an unbind, which the plain bind method does not do.
            intent.putExtra("push_force_upgrade", true);
            TVCommonLog.e("UpgradeService", "bindUpgradeServiceAndForceUpdate   FORCE_UPGRADE = " + intent.getBooleanExtra("push_force_upgrade", false));
            QQLiveApplication.getAppContext().startService(intent);
            return QQLiveApplication.getAppContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            TVCommonLog.e("UpgradeProcessHelper", "QQLiveApplication  bindUpgradeService  Exception = " + e.getMessage());
        }
        return false;
    }
}
