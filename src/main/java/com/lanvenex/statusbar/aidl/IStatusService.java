/*
 * Defines a Binder interface for driving a status bar in another process, along with the
 * marshalling code for both ends of each call. Stub is the receiving side: a service subclasses
 * it, and onTransact unpacks each incoming Parcel by transaction code and calls the matching
 * abstract method. Proxy is the calling side: each method writes the interface token and the
 * arguments into a Parcel, sends it with transact, and decodes the reply. asInterface chooses
 * between them, so callers get the Stub itself inside its own process and a Proxy otherwise. Both
 * ends must agree on the transaction codes, the argument order and the int-encoded boolean result.
 */
package com.lanvenex.statusbar.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns a boolean that crosses the process boundary as an int, and throws
 * RemoteException when the call to the other process fails.
 */
public interface IStatusService extends IInterface {
	boolean showStatusbar(String packageName, String params) throws RemoteException;

	boolean hideStatusbar(String packageName, String className) throws RemoteException;

	boolean focusStatusbar(String packageName, String className) throws RemoteException;

	boolean showStatusParams(String packageName, String params) throws RemoteException;

	boolean showAdvertisement(String packageName, String adParams, int code) throws RemoteException;

	boolean hideAdvertisement(String packageName) throws RemoteException;

	boolean updateUserInfo(String packageName, String params) throws RemoteException;

	boolean updateVcoin(String packageName, int code) throws RemoteException;

	public static abstract class Stub extends Binder implements IStatusService {

		/**
		 * Proxy writes this token first into every request, and enforceInterface checks it on
		 * receipt; both sides must use this exact string or the call is rejected.
		 */
		private static final String DESCRIPTOR = "com.lanvenex.statusbar.aidl.IStatusService";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, and Proxy and
		 * onTransact both use these constants, so renumbering one changes the wire protocol for
		 * any peer built separately.
		 */
		static final int TRANSACTION_showStatusbar = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_hideStatusbar = (IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_focusStatusbar = (IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_showStatusParams = (IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_showAdvertisement = (IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_hideAdvertisement = (IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_updateUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_updateVcoin = (IBinder.FIRST_CALL_TRANSACTION + 7);


		/**
		 * Registering itself under DESCRIPTOR lets queryLocalInterface hand this object to callers
		 * in the same process, which then skip Parcel marshalling.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the local implementation when the binder lives in this
		 * process, and otherwise a Proxy that forwards each call through transact.
		 */
		public static IStatusService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
			if ((iIn != null) && (iIn instanceof IStatusService)) {
				return (IStatusService) iIn;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Each case reads its arguments in exactly the order the matching Proxy method wrote
			// them; reading them in another order would hand mismatched values to the
			// implementation.
			switch (code) {
				// Answers the framework's descriptor query without checking any interface token.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_showStatusbar: {
					// Throws SecurityException if the request does not begin with this interface's
					// token.
					data.enforceInterface(DESCRIPTOR);
					boolean result = showStatusbar(data.readString(), data.readString());
					// writeNoException has to come before the result because Proxy calls
					// readException before readInt; true is sent as 1 and false as 0.
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_hideStatusbar: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = hideStatusbar(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_focusStatusbar: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = focusStatusbar(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_showStatusParams: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = showStatusParams(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_showAdvertisement: {
					data.enforceInterface(DESCRIPTOR);
					// The read order is packageName, adParams, then the int code, matching
					// showAdvertisement in Proxy.
					boolean result = showAdvertisement(data.readString(), data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_hideAdvertisement: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = hideAdvertisement(data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_updateUserInfo: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = updateUserInfo(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_updateVcoin: {
					data.enforceInterface(DESCRIPTOR);
					// updateVcoin carries a String followed by an int, unlike the calls that carry
					// two Strings.
					boolean result = updateVcoin(data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
			}
			// Codes not handled above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy implements IStatusService {

			/**
			 * The remote binder that every call is sent through; asBinder also returns it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public boolean focusStatusbar(String packageName, String className)
					throws RemoteException {
				// Both Parcels come from a shared pool and are handed back in the finally block,
				// so they are recycled even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					// The write order here (token, packageName, className) must match the reads in
					// the focusStatusbar case of onTransact.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(className);
					// Flags of 0 make this a two-way call that blocks until the remote side has
					// written a reply.
					mRemote.transact(Stub.TRANSACTION_focusStatusbar, _data, _reply, 0);
					// Rethrows any exception the remote side recorded in the reply, before the
					// result is read.
					_reply.readException();
					int i = _reply.readInt();
					// Any nonzero int counts as true, although the Stub only ever writes 1 or 0.
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * This method is not part of IStatusService; it only exposes the descriptor string.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean hideAdvertisement(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_hideAdvertisement, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean hideStatusbar(String packageName, String className)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(className);
					mRemote.transact(Stub.TRANSACTION_hideStatusbar, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean showAdvertisement(String packageName, String adParams, int code) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(adParams);
					// The int code follows the two strings, matching the read order in onTransact.
					_data.writeInt(code);
					mRemote.transact(Stub.TRANSACTION_showAdvertisement, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean showStatusParams(String packageName, String params)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(params);
					mRemote.transact(Stub.TRANSACTION_showStatusParams, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean showStatusbar(String packageName, String params)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(params);
					mRemote.transact(Stub.TRANSACTION_showStatusbar, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean updateUserInfo(String packageName, String params) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(params);
					mRemote.transact(Stub.TRANSACTION_updateUserInfo, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean updateVcoin(String packageName, int code) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					// The int follows packageName, matching the readString then readInt order in
					// the updateVcoin case.
					_data.writeInt(code);
					mRemote.transact(Stub.TRANSACTION_updateVcoin, _data, _reply, 0);
					_reply.readException();
					int i = _reply.readInt();
					_result = (i != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}

	}

}
