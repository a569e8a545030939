/*
 * Each interface method marshals through call: the interface token first, then an int argument if
 * given, then the text for onMessage, then a blocking transact and a check for an exception from
 * the other side. The write order must match what UpgradeCallbackStub reads for each transaction
 * code.
 */
package com.lanvenex.video.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * UpgradeCallback 的代理：升级服务经它回调另一进程里注册的 UpgradeCallbackStub.
 */
class UpgradeCallbackProxy implements UpgradeCallback {
    private final IBinder mRemote;

    UpgradeCallbackProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /** Sends the call with an int argument (or none) and returns the reply's int, if any. */
    private int call(int code, Integer arg, String text, boolean hasResult) throws RemoteException {
        // Both parcels come from the pool and go back in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(UpgradeCallbackStub.DESCRIPTOR);
            if (arg != null) {
                data.writeInt(arg);
            }
            // The text is written only for the onMessage code, so text passed with any other code
            // is dropped.
            if (code == UpgradeCallbackStub.TRANSACTION_onMessage) {
                data.writeString(text);
            }
            // Flags 0 make this a two-way call: the thread blocks until the other process has run
            // the method.
            mRemote.transact(code, data, reply, 0);
            reply.readException();
            // getProgress is the only caller asking for a result; for the others the reply holds
            // nothing but the exception header.
            return hasResult ? reply.readInt() : 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStart() throws RemoteException {
        call(UpgradeCallbackStub.TRANSACTION_onStart, null, null, false);
    }

    @Override
    public void onMessage(String message) throws RemoteException {
        call(UpgradeCallbackStub.TRANSACTION_onMessage, null, message, false);
    }

    @Override
    public int getProgress() throws RemoteException {
        return call(UpgradeCallbackStub.TRANSACTION_getProgress, null, null, true);
    }

    @Override
    public void onResult(int result) throws RemoteException {
        call(UpgradeCallbackStub.TRANSACTION_onResult, result, null, false);
    }

    @Override
    public void onFinish() throws RemoteException {
        call(UpgradeCallbackStub.TRANSACTION_onFinish, null, null, false);
    }
}
