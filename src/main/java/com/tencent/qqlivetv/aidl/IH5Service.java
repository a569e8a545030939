/*
 * Declares the app's common H5 JS API as a binder interface and carries it between processes. A
 * client gets an IH5Service from Stub.asInterface; across processes that is a Proxy, which puts
 * the interface token and all arguments, as one Object array, into a parcel and sends it with code
 * FIRST_CALL_TRANSACTION plus the method's index. Stub.onTransact checks the token, reads the
 * array back, calls the method that index names and writes the result as one value, null for void
 * methods. Proxy and Stub must agree on each index, 0 for h5PageReport through 29 for onPay, and
 * on the argument order.
 */
package com.tencent.qqlivetv.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the app's H5 service (H5Service): the common JS API calls of an H5 page,
 * which the H5 browser hands on to the app. Calls travel as a transaction code (the method's index)
 * with their arguments and result as parcel values.
 */
public interface IH5Service extends IInterface {
    /**
     * Index 0. Indices follow the declaration order here and are hard-coded in both
     * Stub.onTransact and Proxy, so adding or reordering a method means renumbering both.
     */
    void h5PageReport(String pageName, String data) throws RemoteException;

    void jumpAppPage(int page, String params) throws RemoteException;

    void log(String msg) throws RemoteException;

    /**
     * Index 3, the longest call: seven arguments, of which only the fifth is an int; it reaches
     * the service as an Integer in a[4].
     */
    void onlogin(String userId, String token, String nick, String face, int type, String extra, String session)
            throws RemoteException;

    void open(String url) throws RemoteException;

    /**
     * Index 5, one of the two int-returning calls; the int travels back boxed as an Integer value
     * and the proxy unboxes it.
     */
    int writePayInfo(String key, int type, String value) throws RemoteException;

    void startDetail(String params) throws RemoteException;

    void startLiveDetail(String params) throws RemoteException;

    void startPay(int type) throws RemoteException;

    void startPlayer(String videoInfo, String extra) throws RemoteException;

    void startSportsMatchActivity(String matchId, String competitionId, String type, String extra)
            throws RemoteException;

    void startBind(int type) throws RemoteException;

    /**
     * Index 12 takes a url; PlayWithoutTips (13) and Try (14) send an empty argument array.
     */
    void Play(String url) throws RemoteException;

    void PlayWithoutTips() throws RemoteException;

    void Try() throws RemoteException;

    /**
     * Indices 15 and 16, the page load reports that H5BrowserActivity sends; onPageLoadSuccess
     * carries two ints after the url.
     */
    void onPageLoadError(String url, int errorCode) throws RemoteException;

    void onPageLoadSuccess(String url, int actionCode, int errorCode) throws RemoteException;

    /**
     * Indices 17 to 21 return strings; the stub writes the returned value as it is, so a null
     * result reaches the client as null.
     */
    String getUserInfo() throws RemoteException;

    String getAppInfo() throws RemoteException;

    String getCommonCookie() throws RemoteException;

    String getQUA() throws RemoteException;

    String getDeviceInfo(String key, String type) throws RemoteException;

    /**
     * Index 22, the other int-returning call.
     */
    int getWebkeyFlag() throws RemoteException;

    String getTvskey(String key) throws RemoteException;

    void logout() throws RemoteException;

    void notifySyncFollowList() throws RemoteException;

    String getInfo(String key) throws RemoteException;

    void setInfo(String key, String value, String type) throws RemoteException;

    String uploadLog(String filename, String logContent) throws RemoteException;

    /**
     * Index 29, the highest code the stub accepts; onTransact reaches it through its default
     * branch.
     */
    void onPay(String result, int type, int data) throws RemoteException;

    /** The service's side: answers each transaction with the method that its code names. */
    abstract class Stub extends Binder implements IH5Service {
        /**
         * Sent as the token of every request and checked by the stub; it is also the key the stub
         * registers itself under, so asInterface finds it in the same process.
         */
        private static final String DESCRIPTOR = "com.tencent.qqlivetv.aidl.IH5Service";

        public Stub() {
            // Registers this object as the local interface for DESCRIPTOR, which is what lets
            // queryLocalInterface return it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder: itself in the same process, else a proxy to it. */
        public static IH5Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder is a Stub in this process; calls then go straight to
            // it with no parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IH5Service) {
                return (IH5Service) local;
            }
            // Otherwise a new Proxy wraps the remote binder on every call to asInterface.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the 30 method codes, such as the framework's own interface queries,
            // are left to Binder; e.g. FIRST_CALL_TRANSACTION + 30 is not handled here.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 29) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the parcel does not start with this interface's token, so a mismatched
            // client is rejected before its arguments are read.
            data.enforceInterface(DESCRIPTOR);
            // The proxy wrote all arguments as one array, so they come back by position; ints
            // written as Integer come back as Integer and are unboxed by the casts below.
            Object[] a = data.readArray(getClass().getClassLoader());
            Object r = null;
            // The index is the code minus FIRST_CALL_TRANSACTION, always 0 to 29 after the range
            // check.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: h5PageReport((String) a[0], (String) a[1]); break;
                case 1: jumpAppPage((Integer) a[0], (String) a[1]); break;
                case 2: log((String) a[0]); break;
                case 3: onlogin((String) a[0], (String) a[1], (String) a[2], (String) a[3], (Integer) a[4],
                        (String) a[5], (String) a[6]); break;
                case 4: open((String) a[0]); break;
                case 5: r = writePayInfo((String) a[0], (Integer) a[1], (String) a[2]); break;
                case 6: startDetail((String) a[0]); break;
                case 7: startLiveDetail((String) a[0]); break;
                case 8: startPay((Integer) a[0]); break;
                case 9: startPlayer((String) a[0], (String) a[1]); break;
                case 10: startSportsMatchActivity((String) a[0], (String) a[1], (String) a[2], (String) a[3]); break;
                case 11: startBind((Integer) a[0]); break;
                case 12: Play((String) a[0]); break;
                case 13: PlayWithoutTips(); break;
                case 14: Try(); break;
                case 15: onPageLoadError((String) a[0], (Integer) a[1]); break;
                case 16: onPageLoadSuccess((String) a[0], (Integer) a[1], (Integer) a[2]); break;
                case 17: r = getUserInfo(); break;
                case 18: r = getAppInfo(); break;
                case 19: r = getCommonCookie(); break;
                case 20: r = getQUA(); break;
                case 21: r = getDeviceInfo((String) a[0], (String) a[1]); break;
                case 22: r = getWebkeyFlag(); break;
                case 23: r = getTvskey((String) a[0]); break;
                case 24: logout(); break;
                case 25: notifySyncFollowList(); break;
                case 26: r = getInfo((String) a[0]); break;
                case 27: setInfo((String) a[0], (String) a[1], (String) a[2]); break;
                case 28: r = uploadLog((String) a[0], (String) a[1]); break;
                // Only index 29 can get here, since the range check admits nothing above it.
                default: onPay((String) a[0], (Integer) a[1], (Integer) a[2]); break;
            }
            // The empty exception header must come first: the proxy calls readException before
            // readValue.
            reply.writeNoException();
            // r stays null for void methods, and the proxy ignores the value then.
            reply.writeValue(r);
            return true;
        }

        /** A client's side in another process: each call is one transaction to the service. */
        private static class Proxy implements IH5Service {
            /**
             * The remote binder that every call is sent through; asBinder hands it back.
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
             * Sends one call and returns its result value; index is the method's position, args
             * its arguments in declaration order.
             */
            private Object call(int index, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must precede the arguments, as the stub's enforceInterface reads
                    // it first.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // int arguments were boxed to Integer by the varargs call and are written that
                    // way.
                    data.writeArray(args);
                    // Flags 0 make this a two-way call: it blocks until the service has written
                    // the reply.
                    mRemote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    // Rethrows an exception the service side wrote into the reply instead of
                    // reading a value.
                    reply.readException();
                    return reply.readValue(getClass().getClassLoader());
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Each method below is one call with its fixed index; void methods drop the result,
             * the others cast it.
             */
            public void h5PageReport(String pageName, String data) throws RemoteException { call(0, pageName, data); }
            public void jumpAppPage(int page, String params) throws RemoteException { call(1, page, params); }
            public void log(String msg) throws RemoteException { call(2, msg); }
            public void onlogin(String userId, String token, String nick, String face, int type, String extra,
                    String session) throws RemoteException { call(3, userId, token, nick, face, type, extra, session); }
            public void open(String url) throws RemoteException { call(4, url); }
            public int writePayInfo(String key, int type, String value) throws RemoteException {
                // The cast unboxes the Integer the stub wrote for writePayInfo's int result.
                return (Integer) call(5, key, type, value);
            }
            public void startDetail(String params) throws RemoteException { call(6, params); }
            public void startLiveDetail(String params) throws RemoteException { call(7, params); }
            public void startPay(int type) throws RemoteException { call(8, type); }
            public void startPlayer(String videoInfo, String extra) throws RemoteException { call(9, videoInfo, extra); }
            public void startSportsMatchActivity(String matchId, String competitionId, String type, String extra)
                    throws RemoteException { call(10, matchId, competitionId, type, extra); }
            public void startBind(int type) throws RemoteException { call(11, type); }
            public void Play(String url) throws RemoteException { call(12, url); }
            public void PlayWithoutTips() throws RemoteException { call(13); }
            public void Try() throws RemoteException { call(14); }
            public void onPageLoadError(String url, int errorCode) throws RemoteException { call(15, url, errorCode); }
            public void onPageLoadSuccess(String url, int actionCode, int errorCode) throws RemoteException {
                call(16, url, actionCode, errorCode);
            }
            public String getUserInfo() throws RemoteException { return (String) call(17); }
            public String getAppInfo() throws RemoteException { return (String) call(18); }
            public String getCommonCookie() throws RemoteException { return (String) call(19); }
            public String getQUA() throws RemoteException { return (String) call(20); }
            public String getDeviceInfo(String key, String type) throws RemoteException {
                return (String) call(21, key, type);
            }
            public int getWebkeyFlag() throws RemoteException { return (Integer) call(22); }
            public String getTvskey(String key) throws RemoteException { return (String) call(23, key); }
            public void logout() throws RemoteException { call(24); }
            public void notifySyncFollowList() throws RemoteException { call(25); }
            public String getInfo(String key) throws RemoteException { return (String) call(26, key); }
            public void setInfo(String key, String value, String type) throws RemoteException {
                call(27, key, value, type);
            }
            public String uploadLog(String filename, String logContent) throws RemoteException {
                return (String) call(28, filename, logContent);
            }
            public void onPay(String result, int type, int data) throws RemoteException { call(29, result, type, data); }
        }
    }
}
