/*
 * Connects to a separate account service and forwards account queries to it. init binds to the
 * service. The ServiceConnection callbacks then store the binder interface and set mConnected,
 * tell the optional listener, and bind again after a disconnect. Every query first checks that a
 * connection exists; without one it logs and returns null or does nothing, so no call can be made
 * before onServiceConnected arrives. destory undoes the bind only if the last bindService call was
 * accepted.
 */
package com.tencent.qqlivetv.accountcenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class AccountCenterProxy {
	private final static String TAG = "AccountCenterProxy";
	
	/**
	 * Shared instance built on demand by getInstance; the public constructor can still make
	 * separate instances.
	 */
	private static AccountCenterProxy s_Instance = null;

	/**
	 * Written only by the ServiceConnection callbacks. mBindServiceSucceed is separate: it records
	 * only whether bindService accepted the request, and destory relies on it.
	 */
	private boolean mConnected = false;
	private boolean mBindServiceSucceed = false;
	private Context mContext = null;
	private IAccountCenter mAccountService = null; 
	private IAccountConnectionListener mAccountConnectionListener = null;

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.i(TAG, "onServiceConnected");
			// asInterface returns the service object itself when it lives in this process,
			// otherwise a Proxy that marshals each call through the binder.
			mAccountService = IAccountCenter.Stub.asInterface(service); 
			mConnected = true;
			if(mAccountConnectionListener != null){
				mAccountConnectionListener.onConnectionStatusChanged(true);
			}
        }
		public void onServiceDisconnected(ComponentName className) {
			Log.i(TAG, "onServiceDisconnected");
			mAccountService = null; 
			mConnected = false;
			if(mAccountConnectionListener != null){
				mAccountConnectionListener.onConnectionStatusChanged(false);
			}
			
			// Binds again right away. mBindServiceSucceed is overwritten with the new result, so
			// destory later unbinds only if this attempt was accepted.
			connectService();
    	}
    };
    
    public AccountCenterProxy(Context context){
    	mContext = context;
    }

	private void connectService()
	{
		// With no context nothing is bound, and mBindServiceSucceed stays false, so destory also
		// skips the unbind.
		if(null == mContext)
			return;
		Log.i(TAG, "connectService");
		Intent intent = new Intent(); 
		intent.setAction("com.tencent.qqlivetv.action.ACCOUNT_SERVICE");
		
		try {
			// Binding and unbinding both use the application context, because unbindService must
			// be called on the same context that made the bind.
			Context appContext = mContext.getApplicationContext();
			// a service intent must be explicit: it names the package of the account center
			ResolveInfo info = appContext.getPackageManager().resolveService(intent, 0);
			if (info != null) {
				// If nothing resolves, the package stays unset; bindService then returns false or
				// throws, and both cases are handled below.
				intent.setPackage(info.serviceInfo.packageName);
			}
			mBindServiceSucceed = appContext.bindService(intent,
					mConnection, Context.BIND_AUTO_CREATE);
			if (!mBindServiceSucceed) {
				Log.w(TAG, "bindService failed");
			}
		} catch (SecurityException | IllegalArgumentException e) {
			mBindServiceSucceed = false;
			Log.e(TAG, "bindService failed: " + e);
		}
	}

	/**
	 * Double-checked creation. The context is used only by the first successful call; a null
	 * context before any instance exists returns null, and later calls ignore their argument.
	 */
	public static AccountCenterProxy getInstance(Context context){
		if(s_Instance == null && context != null){
			synchronized (AccountCenterProxy.class) {
				if(s_Instance == null){
					s_Instance = new AccountCenterProxy(context);
				}
			}
		}
		return s_Instance;
	}
	
	public void destory() {
		Log.i(TAG, "destory");
		try {
			if (mContext != null && mBindServiceSucceed) {
				Context appContext = mContext.getApplicationContext();
				appContext.unbindService(mConnection);
				mBindServiceSucceed = false;
			}
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
	}
	
	/**
	 * Returns null in three cases that the caller cannot tell apart: an empty name, no connection,
	 * or a RemoteException.
	 */
	public AccountInfo getAccountInfo(String strAppName) {
		AccountInfo ai = null;
		
		if(TextUtils.isEmpty(strAppName)){
			Log.e(TAG, "getAccountInfo: appName is empty!");
			return null;
		}
		
		if(mConnected && mAccountService != null){
			Log.i(TAG, "getAccountInfo: "+strAppName);
			
			try {
				ai = mAccountService.getAccountInfo(strAppName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.e(TAG, "getAccountInfo: NOT connected!");
		}
		
		return ai;
	}
	
	/**
	 * Data comes back from the service as a JSON string and is parsed by AccountUtils.jsonToList.
	 * If the remote call fails, strJson stays "", and jsonToList turns that into null.
	 */
	public ArrayList<AccountInfo> getAccountList(int count) {
		if(count <= 0){
			Log.e(TAG, "getAccountList: count invalid: "+count);
			return null;
		}
		
		if(mConnected && mAccountService != null){
			String strJson = "";
			try {
				strJson = mAccountService.getAccountList(count);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return AccountUtils.jsonToList(strJson);
			
		}else{
			Log.e(TAG, "getAccountList: NOT connected!");
			return null;
		}
	}
	
	/**
	 * The listener is stored before binding so that the first onServiceConnected callback reaches
	 * it.
	 */
	public void init(AccountCenterProxy.IAccountConnectionListener accountConnectionListener){
		mAccountConnectionListener = accountConnectionListener;
		connectService();
	}
	
	public boolean isConnected(){
		return mConnected;
	}
	
	public void logout(String strAppName){
		if(TextUtils.isEmpty(strAppName)){
			Log.e(TAG, "logout: appName is empty!");
			return;
		}
		
		if(mConnected && mAccountService != null){
			Log.i(TAG, "logout: "+strAppName);
			
			try {
				mAccountService.logout(strAppName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.e(TAG, "logout: NOT connected!");
		}
	}
	
	/**
	 * All three arguments must be non-empty; the first empty one is logged and the call is
	 * dropped.
	 */
	public void setExpired(String strAppName, String strOpenId, String md5){
		if(TextUtils.isEmpty(strAppName)){
			Log.e(TAG, "setExpired: appName is empty!");
			return;
		}
		
		if(TextUtils.isEmpty(strOpenId)){
			Log.e(TAG, "setExpired: openId is empty!");
			return;
		}
		
		if(TextUtils.isEmpty(md5)){
			Log.e(TAG, "setExpired: md5 is empty!");
			return;
		}
		
		if(mConnected && mAccountService != null){
			Log.i(TAG, "setExpired: "+strAppName + ", " + strOpenId + ", " +md5);
			
			try {
				mAccountService.setExpired(strAppName, strOpenId, md5);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.e(TAG, "setExpired: NOT connected!");
		}
	}
	
	public interface IAccountConnectionListener{
		public void onConnectionStatusChanged(boolean isConnected);
	}
}
