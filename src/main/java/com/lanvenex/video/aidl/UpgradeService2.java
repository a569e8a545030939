/*
 * Each method is one binder call, and each can throw RemoteException, for instance when the
 * service's process has died. registerCallback passes an UpgradeCallback whose binder lets the
 * service call back into the caller's process; every other method carries at most one boolean.
 */
package com.lanvenex.video.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 升级服务接口：UpgradeService 通过 UpgradeServiceStub 提供，其他进程经 UpgradeServiceProxy 调用.
 */
public interface UpgradeService2 extends IInterface {

    void setSilentMode(boolean silent) throws RemoteException;

    void startCheck() throws RemoteException;

    void startDownload() throws RemoteException;

    /**
     * The callback crosses as a binder, so the service reaches it through UpgradeCallbackProxy.
     */
    void registerCallback(UpgradeCallback callback) throws RemoteException;

    void pauseDownload() throws RemoteException;

    void resumeDownload() throws RemoteException;

    void cancelDownload() throws RemoteException;

    void installUpgrade() throws RemoteException;

    void restartApp() throws RemoteException;

    /**
     * Checks for a new version; show is true when the result may be shown at once (no splash).
     */
    void checkUpgrade(boolean show) throws RemoteException;

    /**
     * A check that the user asked for.
     */
    void getUpdateInfo() throws RemoteException;

    void notifySplashDestroyed() throws RemoteException;

    void onResumed() throws RemoteException;

    void terminate() throws RemoteException;

    void stopService() throws RemoteException;

    void onAppStartFinished() throws RemoteException;
}
