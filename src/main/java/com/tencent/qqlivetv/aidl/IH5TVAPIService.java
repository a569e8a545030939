/*
 * Declares the app's TV JS API as a binder interface and carries it between processes, in the same
 * way as IH5Service. Proxy puts the token and the arguments, as one Object array, into a parcel
 * and sends code FIRST_CALL_TRANSACTION plus the method's index; Stub.onTransact checks the token,
 * calls the method of that index and writes back its result. All but the last two methods take one
 * JSON string and return a string. The indices run from 0 for h5PageReport to 29 for
 * onPageLoadSuccess and are independent of IH5Service's, so the same method name has a different
 * code in each interface.
 */
package com.tencent.qqlivetv.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the app's H5 TV API service (H5TVAPIService): the TV JS API calls of an
 * H5 page, each with its arguments as one JSON string and a JSON answer, which the H5 browser hands
 * on to the app. Calls travel as a transaction code (the method's index) with their arguments and
 * result as parcel values.
 */
public interface IH5TVAPIService extends IInterface {
    /**
     * Index 0. The index is the declaration position, hard-coded in both Stub and Proxy, so adding
     * or moving a method means renumbering both.
     */
    String h5PageReport(String json) throws RemoteException;

    String getQUA(String json) throws RemoteException;

    String startPlayer(String json) throws RemoteException;

    String getTvskey(String json) throws RemoteException;

    String jumpAppPage(String json) throws RemoteException;

    String getUserInfo(String json) throws RemoteException;

    String getAppInfo(String json) throws RemoteException;

    String getWebkeyFlag(String json) throws RemoteException;

    String getDeviceInfo(String json) throws RemoteException;

    String setInfo(String json) throws RemoteException;

    String getInfo(String json) throws RemoteException;

    String notifySyncFollowList(String json) throws RemoteException;

    String logout(String json) throws RemoteException;

    /**
     * Indices 13 and 14, calls that IH5Service has no counterpart for.
     */
    String delAllIotBind(String json) throws RemoteException;

    String getIotBindList(String json) throws RemoteException;

    String uploadLog(String json) throws RemoteException;

    String startLiveDetail(String json) throws RemoteException;

    String writePayInfo(String json) throws RemoteException;

    String startBind(String json) throws RemoteException;

    String startPay(String json) throws RemoteException;

    String log(String json) throws RemoteException;

    String startDetail(String json) throws RemoteException;

    String open(String json) throws RemoteException;

    String onlogin(String json) throws RemoteException;

    String onPay(String json) throws RemoteException;

    /**
     * tryPlay is index 25 and play index 26.
     */
    String tryPlay(String json) throws RemoteException;

    String play(String json) throws RemoteException;

    String startSportsMatchActivity(String json) throws RemoteException;

    /**
     * Indices 28 and 29, the only void methods and the only ones with int arguments; IH5Service
     * has the same two reports under codes 15 and 16.
     */
    void onPageLoadError(String url, int error_code) throws RemoteException;

    void onPageLoadSuccess(String url, int action_code, int error_code) throws RemoteException;

    /** The service's side: answers each transaction with the method that its code names. */
    abstract class Stub extends Binder implements IH5TVAPIService {
        /**
         * Sent as the token of every request and checked by the stub; also the key under which the
         * stub registers itself for asInterface.
         */
        private static final String DESCRIPTOR = "com.tencent.qqlivetv.aidl.IH5TVAPIService";

        public Stub() {
            // Registers this object as the local interface for DESCRIPTOR, so queryLocalInterface
            // returns it in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder: itself in the same process, else a proxy to it. */
        public static IH5TVAPIService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a Stub in this process; calls then skip parcels entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IH5TVAPIService) {
                return (IH5TVAPIService) local;
            }
            // A remote binder gets a new Proxy on every call to asInterface.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the 30 method codes fall back to Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 29) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the parcel's token is not DESCRIPTOR, before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            // Arguments come back by position from the proxy's array; the JSON string is always
            // a[0].
            Object[] a = data.readArray(getClass().getClassLoader());
            Object r = null;
            // Index 0 to 29 after the range check; 0 to 27 return a JSON string.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: r = h5PageReport((String) a[0]); break;
                case 1: r = getQUA((String) a[0]); break;
                case 2: r = startPlayer((String) a[0]); break;
                case 3: r = getTvskey((String) a[0]); break;
                case 4: r = jumpAppPage((String) a[0]); break;
                case 5: r = getUserInfo((String) a[0]); break;
                case 6: r = getAppInfo((String) a[0]); break;
                case 7: r = getWebkeyFlag((String) a[0]); break;
                case 8: r = getDeviceInfo((String) a[0]); break;
                case 9: r = setInfo((String) a[0]); break;
                case 10: r = getInfo((String) a[0]); break;
                case 11: r = notifySyncFollowList((String) a[0]); break;
                case 12: r = logout((String) a[0]); break;
                case 13: r = delAllIotBind((String) a[0]); break;
                case 14: r = getIotBindList((String) a[0]); break;
                case 15: r = uploadLog((String) a[0]); break;
                case 16: r = startLiveDetail((String) a[0]); break;
                case 17: r = writePayInfo((String) a[0]); break;
                case 18: r = startBind((String) a[0]); break;
                case 19: r = startPay((String) a[0]); break;
                case 20: r = log((String) a[0]); break;
                case 21: r = startDetail((String) a[0]); break;
                case 22: r = open((String) a[0]); break;
                case 23: r = onlogin((String) a[0]); break;
                case 24: r = onPay((String) a[0]); break;
                case 25: r = tryPlay((String) a[0]); break;
                case 26: r = play((String) a[0]); break;
                case 27: r = startSportsMatchActivity((String) a[0]); break;
                case 28: onPageLoadError((String) a[0], (Integer) a[1]); break;
                // Only index 29 can get here, as the range check stops at FIRST_CALL_TRANSACTION +
                // 29.
                default: onPageLoadSuccess((String) a[0], (Integer) a[1], (Integer) a[2]); break;
            }
            // Must precede the value, since the proxy calls readException before readValue.
            reply.writeNoException();
            // Stays null for the two void methods.
            reply.writeValue(r);
            return true;
        }

        /** A client's side in another process: each call is one transaction to the service. */
        private static class Proxy implements IH5TVAPIService {
            /**
             * The remote binder that every call goes through and that asBinder returns.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends one blocking call with the method's index and its arguments in declaration
             * order, and returns the reply's value.
             */
            private Object call(int index, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface reads it first.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeArray(args);
                    // Flags 0: a two-way call that waits for the reply.
                    mRemote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    // An exception the service side wrote into the reply is rethrown here.
                    reply.readException();
                    return reply.readValue(getClass().getClassLoader());
                } finally {
                    // Both parcels are recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Each method is one call with its fixed index; the reply value is cast to the
             * returned JSON string.
             */
            public String h5PageReport(String json) throws RemoteException { return (String) call(0, json); }
            public String getQUA(String json) throws RemoteException { return (String) call(1, json); }
            public String startPlayer(String json) throws RemoteException { return (String) call(2, json); }
            public String getTvskey(String json) throws RemoteException { return (String) call(3, json); }
            public String jumpAppPage(String json) throws RemoteException { return (String) call(4, json); }
            public String getUserInfo(String json) throws RemoteException { return (String) call(5, json); }
            public String getAppInfo(String json) throws RemoteException { return (String) call(6, json); }
            public String getWebkeyFlag(String json) throws RemoteException { return (String) call(7, json); }
            public String getDeviceInfo(String json) throws RemoteException { return (String) call(8, json); }
            public String setInfo(String json) throws RemoteException { return (String) call(9, json); }
            public String getInfo(String json) throws RemoteException { return (String) call(10, json); }
            public String notifySyncFollowList(String json) throws RemoteException { return (String) call(11, json); }
            public String logout(String json) throws RemoteException { return (String) call(12, json); }
            public String delAllIotBind(String json) throws RemoteException { return (String) call(13, json); }
            public String getIotBindList(String json) throws RemoteException { return (String) call(14, json); }
            public String uploadLog(String json) throws RemoteException { return (String) call(15, json); }
            public String startLiveDetail(String json) throws RemoteException { return (String) call(16, json); }
            public String writePayInfo(String json) throws RemoteException { return (String) call(17, json); }
            public String startBind(String json) throws RemoteException { return (String) call(18, json); }
            public String startPay(String json) throws RemoteException { return (String) call(19, json); }
            public String log(String json) throws RemoteException { return (String) call(20, json); }
            public String startDetail(String json) throws RemoteException { return (String) call(21, json); }
            public String open(String json) throws RemoteException { return (String) call(22, json); }
            public String onlogin(String json) throws RemoteException { return (String) call(23, json); }
            public String onPay(String json) throws RemoteException { return (String) call(24, json); }
            public String tryPlay(String json) throws RemoteException { return (String) call(25, json); }
            public String play(String json) throws RemoteException { return (String) call(26, json); }
            public String startSportsMatchActivity(String json) throws RemoteException { return (String) call(27, json); }
            /**
             * The int codes are boxed to Integer by the varargs call and unboxed by the stub's
             * casts.
             */
            public void onPageLoadError(String url, int error_code) throws RemoteException { call(28, url, error_code); }
            public void onPageLoadSuccess(String url, int action_code, int error_code) throws RemoteException {
                call(29, url, action_code, error_code);
            }
        }
    }
}
