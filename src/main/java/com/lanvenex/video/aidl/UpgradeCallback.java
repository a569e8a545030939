/*
 * Declares the Binder callback interface through which an upgrade reports its start, messages,
 * progress, result and finish.
 */
package com.lanvenex.video.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 升级过程的回调接口
 */
public interface UpgradeCallback extends IInterface {

    void onStart() throws RemoteException;

    void onMessage(String message) throws RemoteException;

    int getProgress() throws RemoteException;

    void onResult(int result) throws RemoteException;

    void onFinish() throws RemoteException;
}
