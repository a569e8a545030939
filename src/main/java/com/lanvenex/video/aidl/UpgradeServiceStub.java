/*
 * Receives UpgradeService2 calls over Binder and runs the subclass's matching method, with one
 * transaction code per method. Each case checks the interface token, reads any argument in order,
 * calls the method and writes a no-exception reply; no case writes a return value.
 * registerCallback rebuilds the client's callback binder through UpgradeCallbackStub.asInterface,
 * so later service calls can reach the client. asInterface gives clients either this local object
 * or an UpgradeServiceProxy.
 */
package com.lanvenex.video.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * UpgradeService2 的服务端 Binder 实现基类
 */
public abstract class UpgradeServiceStub extends Binder implements UpgradeService2 {

	/**
	 * Must match the token the proxy writes, because every case checks it with enforceInterface
	 * before reading arguments.
	 */
	static final String DESCRIPTOR = "com.lanvenex.video.aidl.IUpgradeService";

	/**
	 * Sixteen codes numbered 0 to 15 from FIRST_CALL_TRANSACTION; the proxy must use identical
	 * numbers for each method.
	 */
	static final int TRANSACTION_setSilentMode = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_startCheck = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_startDownload = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_pauseDownload = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_resumeDownload = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_cancelDownload = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_installUpgrade = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_restartApp = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_checkUpgrade = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_getUpdateInfo = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_notifySplashDestroyed = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_onResumed = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_terminate = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_onAppStartFinished = IBinder.FIRST_CALL_TRANSACTION + 15;

	/**
     * 将Binder对象转换成UpgradeService2对象：同进程时直接返回本地对象，
     * 否则返回远程代理.
     */
    public static UpgradeService2 asInterface(IBinder binder) {
        // A null binder gives null; a same-process binder returns the local object, and anything
        // else is wrapped in a proxy.
        if ((binder == null)) {
            return null;
        }
        IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
        if (((iIn != null) && (iIn instanceof UpgradeService2))) {
        	return ((UpgradeService2) iIn);
        }
        return new UpgradeServiceProxy(binder);
    }

    public UpgradeServiceStub() {
        // Attaching under DESCRIPTOR lets queryLocalInterface in asInterface find this object when
        // caller and service share a process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * 该函数返回当前接口的Binder对象
     */
    @Override
    public IBinder asBinder() {
        return (this);
    }

    /**
     * 当有客户端调用远程UpgradeService2的方法就会执行到这个函数
     * 函数参数：
     * code:该参数用来判断使用的是UpgradeService2中的哪个函数
     * data:包含了调用远程函数需要的参数
     * reply:包含了调用远程函数的返回数据
     * flags:调用远程函数的类型
     */
    @Override
    public boolean onTransact(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        // Arguments must be read in the same order and types that the proxy wrote them.
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_setSilentMode : {
                data.enforceInterface(DESCRIPTOR);

                boolean silent = false;
                // Booleans travel as ints: any nonzero value means true, for example 1 gives
                // silent mode and 0 does not.
                if (data.readInt() != 0) {
                    silent = true;
                }
                this.setSilentMode(silent);

                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startCheck: {
                data.enforceInterface(DESCRIPTOR);
                this.startCheck();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startDownload: {
                data.enforceInterface(DESCRIPTOR);
                this.startDownload();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);

                // A null binder from the parcel becomes a null callback passed to
                // registerCallback; a remote one becomes an UpgradeCallbackProxy.
                UpgradeCallback callback =
                		UpgradeCallbackStub.asInterface(data.readStrongBinder());

                this.registerCallback(callback);

                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pauseDownload: {
                data.enforceInterface(DESCRIPTOR);
                this.pauseDownload();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_resumeDownload: {
                data.enforceInterface(DESCRIPTOR);
                this.resumeDownload();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_cancelDownload: {
                data.enforceInterface(DESCRIPTOR);
                this.cancelDownload();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_installUpgrade: {
                data.enforceInterface(DESCRIPTOR);
                this.installUpgrade();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_restartApp: {
                data.enforceInterface(DESCRIPTOR);
                this.restartApp();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_checkUpgrade: {
                data.enforceInterface(DESCRIPTOR);
                // Same boolean encoding as setSilentMode: a nonzero int means true.
                this.checkUpgrade(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getUpdateInfo: {
                data.enforceInterface(DESCRIPTOR);
                this.getUpdateInfo();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifySplashDestroyed: {
                data.enforceInterface(DESCRIPTOR);
                this.notifySplashDestroyed();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onResumed: {
                data.enforceInterface(DESCRIPTOR);
                this.onResumed();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_terminate: {
                data.enforceInterface(DESCRIPTOR);
                this.terminate();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopService: {
                data.enforceInterface(DESCRIPTOR);
                this.stopService();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onAppStartFinished: {
                data.enforceInterface(DESCRIPTOR);
                this.onAppStartFinished();
                reply.writeNoException();
                return true;
            }
        }
        // Codes not listed above go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
