/*
 * Receives UpgradeCallback calls that arrive over Binder and runs the subclass's implementations.
 * onTransact maps each transaction code to one method, checks the interface token, reads any
 * argument and writes the reply status. asInterface is the client-side entry: it turns a raw
 * binder into this local object when both sides share a process, or into an UpgradeCallbackProxy
 * when they don't.
 */
package com.lanvenex.video.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * UpgradeCallback 的服务端 Binder 实现基类
 */
public abstract class UpgradeCallbackStub extends Binder implements UpgradeCallback {

	/**
	 * Every transaction calls enforceInterface with this token, so it must match what the proxy
	 * writes, or the call is rejected.
	 */
	static final String DESCRIPTOR = "com.lanvenex.video.aidl.IUpgradeCallback";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, for example onResult is
     * FIRST_CALL_TRANSACTION + 0; the proxy must use the same numbers, so renumbering only one
     * side breaks every mismatched call.
     */
    static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onStart = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onFinish = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getProgress = (IBinder.FIRST_CALL_TRANSACTION + 4);
    
	
	/**
     * 将Binder对象转换成UpgradeCallback对象：同进程时直接返回本地对象，
     * 否则返回远程代理.
     */
    public static UpgradeCallback asInterface(IBinder binder) {
        if ((binder == null)) {
            return null;
        }
        IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
        if (((iIn != null) && (iIn instanceof UpgradeCallback))) {
        	return ((UpgradeCallback) iIn);
        }
        return new UpgradeCallbackProxy(binder);
    }

    public UpgradeCallbackStub() {
        // Registering under DESCRIPTOR lets queryLocalInterface return this object to same-process
        // callers.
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
     * 当有客户端调用远程UpgradeCallback的方法就会执行到这个函数
     * 函数参数：
     * code:该参数用来判断使用的是UpgradeCallback中的哪个函数
     * data:包含了调用远程函数需要的参数
     * reply:包含了调用远程函数的返回数据
     * flags:调用远程函数的类型
     */
    @Override
    public boolean onTransact(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onStart: {
                data.enforceInterface(DESCRIPTOR);
                this.onStart();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onResult: {
                data.enforceInterface(DESCRIPTOR);
                this.onResult(data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onMessage: {
                data.enforceInterface(DESCRIPTOR);
                this.onMessage(data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onFinish: {
                data.enforceInterface(DESCRIPTOR);
                this.onFinish();
                reply.writeNoException();
                return true;
            } 
            // getProgress is the only call that returns a value: the no-exception status is
            // written first, then the int, and the proxy must read them in that order.
            case TRANSACTION_getProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getProgress();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            } 
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
