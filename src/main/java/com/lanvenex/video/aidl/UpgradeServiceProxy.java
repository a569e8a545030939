/*
 * Client side of UpgradeService2: every method funnels into call with its transaction code, an
 * optional boolean and, for registerCallback only, a callback. call writes the descriptor token,
 * then the boolean as an int or the callback's binder, sends a blocking transaction and rethrows
 * any exception the service reported. Nothing is read back, since no method returns a value.
 */
package com.lanvenex.video.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * UpgradeService2 的客户端代理：把每个调用打包成 Parcel 发给另一进程的 UpgradeServiceStub.
 */
class UpgradeServiceProxy implements UpgradeService2 {
    private final IBinder mRemote;

    UpgradeServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * A null flag means the method takes no argument; callback is used only with
     * TRANSACTION_registerCallback and ignored for every other code.
     */
    private void call(int code, Boolean flag, UpgradeCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must come first, matching the order in which the stub reads the parcel.
            data.writeInterfaceToken(UpgradeServiceStub.DESCRIPTOR);
            if (flag != null) {
                // Booleans travel as int: checkUpgrade(true) writes 1 and setSilentMode(false)
                // writes 0.
                data.writeInt(flag ? 1 : 0);
            }
            if (code == UpgradeServiceStub.TRANSACTION_registerCallback) {
                // A null callback is sent as a null binder instead of being skipped, so the stub
                // still finds a value in that slot.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            }
            mRemote.transact(code, data, reply, 0);
            // readException rethrows here an exception that the service's method threw; without it
            // a failure on the remote side would pass unnoticed.
            reply.readException();
        } finally {
            // Parcels go back to the pool on every path, including a throw from transact.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setSilentMode(boolean silent) throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_setSilentMode, silent, null);
    }

    @Override
    public void startCheck() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_startCheck, null, null);
    }

    @Override
    public void startDownload() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_startDownload, null, null);
    }

    @Override
    public void registerCallback(UpgradeCallback callback) throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_registerCallback, null, callback);
    }

    @Override
    public void pauseDownload() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_pauseDownload, null, null);
    }

    @Override
    public void resumeDownload() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_resumeDownload, null, null);
    }

    @Override
    public void cancelDownload() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_cancelDownload, null, null);
    }

    @Override
    public void installUpgrade() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_installUpgrade, null, null);
    }

    @Override
    public void restartApp() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_restartApp, null, null);
    }

    @Override
    public void checkUpgrade(boolean show) throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_checkUpgrade, show, null);
    }

    @Override
    public void getUpdateInfo() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_getUpdateInfo, null, null);
    }

    @Override
    public void notifySplashDestroyed() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_notifySplashDestroyed, null, null);
    }

    @Override
    public void onResumed() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_onResumed, null, null);
    }

    @Override
    public void terminate() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_terminate, null, null);
    }

    @Override
    public void stopService() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_stopService, null, null);
    }

    @Override
    public void onAppStartFinished() throws RemoteException {
        call(UpgradeServiceStub.TRANSACTION_onAppStartFinished, null, null);
    }
}
