/*
 * Declares the account service's binder interface, with both ends of the IPC. Stub is the base
 * that the service extends: onTransact decodes each incoming call by its transaction code and runs
 * the method. Proxy is the client side: it writes the interface token and the arguments into a
 * Parcel, calls transact, and reads back an exception status and any result. Proxy's write order
 * and Stub's read order, the descriptor string and the transaction codes must all match on both
 * sides, or the calls decode into the wrong values.
 */
package com.tencent.qqlivetv.accountcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountCenter extends IInterface {
	public void logout(String appName) throws RemoteException;  
	public void setExpired(String appName, String openid, String md5) throws RemoteException;
	public AccountInfo getAccountInfo(String appName) throws RemoteException; 
	public String getAccountList(int size) throws RemoteException;

	/** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IAccountCenter {
    	/**
    	 * Each proxy call writes this token first, and enforceInterface checks it, so both
    	 * processes must use the same string.
    	 */
    	private static final String DESCRIPTOR = "com.tencent.qqlivetv.accountcenter.IAccountCenter";
    	/** Construct the stub at attach it to the interface. */
        public Stub() {
        	// Registers this object under the descriptor so that queryLocalInterface can find it
        	// within the same process.
        	this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.tencent.qqlivetv.accountcenter.IAccountCenter interface,
         * generating a proxy if needed.
         */
        public static IAccountCenter asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // In the same process the Stub itself is returned, and calls become direct Java calls
            // with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAccountCenter))) {
                return ((IAccountCenter) iin);
            }
            return new Proxy(obj);
        }
        public IBinder asBinder() {
            return this;
        }
        /**
         * Unknown codes fall through to Binder.onTransact.
         */
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers queries for the interface descriptor.
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_logout:{
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.logout(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setExpired:{
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                	String _arg2;
                    _arg2 = data.readString();
                    this.setExpired(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAccountInfo:{
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    AccountInfo _result = this.getAccountInfo(_arg0);
                    reply.writeNoException();
                    // A leading int marks whether a result is present: 1 followed by the fields,
                    // or 0 for null. Proxy.getAccountInfo reads the same flag.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, AccountInfo.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getAccountList:{
                    data.enforceInterface(DESCRIPTOR);
                    // Read as an int because the proxy writes the size with writeInt.
                    int sz = data.readInt();
                    String _result = this.getAccountList(sz);
                    reply.writeNoException();
                    reply.writeString(_result);                    
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        
        private static class Proxy implements IAccountCenter {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            
			@Override
			public void logout(String appName) throws RemoteException {
				// Parcels come from a shared pool and are recycled in finally, even when transact
				// throws.
				Parcel _data = Parcel.obtain();
    			Parcel _reply = Parcel.obtain();
    			try{
    				_data.writeInterfaceToken(DESCRIPTOR);
    				_data.writeString(appName);  
    				// Flags 0 makes a blocking call that waits for the reply.
    				mRemote.transact(TRANSACTION_logout, _data, _reply, 0);
                    // Rethrows any exception that the service side wrote; writeNoException in
                    // onTransact marks success.
                    _reply.readException();
    			}finally {
    				_reply.recycle();
    				_data.recycle();
    			}
			}

			@Override
			public void setExpired(String appName, String openid, String md5)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
    			Parcel _reply = Parcel.obtain();
    			try{
    				_data.writeInterfaceToken(DESCRIPTOR);
    				_data.writeString(appName); 
    				_data.writeString(openid);
    				_data.writeString(md5);
    				mRemote.transact(TRANSACTION_setExpired, _data, _reply, 0);
                    _reply.readException();
    			}finally {
    				_reply.recycle();
    				_data.recycle();
    			}
			}
			
			@Override
			public AccountInfo getAccountInfo(String appName) throws RemoteException {
				AccountInfo _result;
                _result = null;
    			Parcel _data = Parcel.obtain();
    			Parcel _reply = Parcel.obtain();
    			try{
    				_data.writeInterfaceToken(DESCRIPTOR);
    				_data.writeString(appName);
                    mRemote.transact(TRANSACTION_getAccountInfo, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the service returned null.
                    if ((0 != _reply.readInt())) {
                    	_result = AccountInfo.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
    			}finally {
    				_reply.recycle();
    				_data.recycle();
    			}
    			return _result;
			}

			@Override
			public String getAccountList(int size) throws RemoteException {
				String _result;
                _result = null;
    			Parcel _data = Parcel.obtain();
    			Parcel _reply = Parcel.obtain();
    			try{
    				_data.writeInterfaceToken(DESCRIPTOR);
    				_data.writeInt(size);
    				
                    mRemote.transact(TRANSACTION_getAccountList, _data, _reply, 0);
                    _reply.readException();
                    
                    _result = _reply.readString(); 
    			}finally {
    				_reply.recycle();
    				_data.recycle();
    			}
    			return _result;
			}

        }
        
        /**
         * The codes are offsets 0 to 3 from FIRST_CALL_TRANSACTION. Reordering them changes which
         * method a given code runs on the other end.
         */
        static final int TRANSACTION_logout = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setExpired = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAccountInfo = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAccountList = FIRST_CALL_TRANSACTION + 3;

    }
}
