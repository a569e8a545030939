/*
 * Reports the mount state of volumes under two fixed path prefixes to native code: 1 means
 * mounted, and 0 means removed or ejected. The constructor builds a broadcast receiver and a
 * filter for file-scheme media intents. startMonitor first polls the current volumes through
 * StorageManager and reports only mounted ones, then registers the receiver for later changes.
 * stopMonitor unregisters the receiver, so it should follow startMonitor.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Cocos2dxUSBStatusMonitor {

	private final Context mContext;
	private BroadcastReceiver mReceiver;
	private IntentFilter filter;
	static final String TAG = Cocos2dxUSBStatusMonitor.class.getSimpleName();
	/**
	 * Paths are matched by prefix, so a volume at /storage/external_storage/sda1 also matches and
	 * goes to nativeUSBStatusChanged.
	 */
	private final static String UdiskPath = "/storage/external_storage/sda";
	/**
	 * This prefix differs from the other one at sda versus sdc, so no path matches both; matches
	 * here go to nativeTFStatusChanged.
	 */
	private final static String SdcardPath = "/storage/external_storage/sdcard";
	
	public Cocos2dxUSBStatusMonitor(Context context) {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Uri uri = intent.getData();
				
				if(uri.getScheme().equals("file")){
					if(uri.getPath().startsWith(UdiskPath)){
						// MEDIA_CHECKING passes the filter but reaches neither branch, so it is
						// only logged.
						if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
							nativeUSBStatusChanged(1);
						} else if (Intent.ACTION_MEDIA_REMOVED.equals(action)
								|| Intent.ACTION_MEDIA_EJECT.equals(action)) {
							nativeUSBStatusChanged(0);
						} 
					}
					
					if(uri.getPath().startsWith(SdcardPath)){
						if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
							nativeTFStatusChanged(1);
						} else if (Intent.ACTION_MEDIA_REMOVED.equals(action)
								|| Intent.ACTION_MEDIA_EJECT.equals(action)) {
							nativeTFStatusChanged(0);
						} 
					}
				}
				
				Log.d(TAG, "action="+action+",uri="+uri+",path="+uri.getPath()+",scheme="+uri.getScheme());
			}
		};

		this.mContext = context;
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_CHECKING);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);

		// Media intents carry a file URI as data, and a filter with no data scheme matches only
		// intents that have no data.
		filter.addDataScheme("file");
	}

	public static native void nativeUSBStatusChanged(int status);
	public static native void nativeTFStatusChanged(int status);

	public void startMonitor() {
		// Polling first covers volumes that were already mounted before registration and would
		// send no broadcast; this step never reports 0.
		checkUSBState();
		mContext.registerReceiver(mReceiver, filter);
	}

	public void stopMonitor() {
		try {
			// unregisterReceiver throws if the receiver is not registered, for example when
			// stopMonitor runs before startMonitor; the catch stops that from propagating.
			mContext.unregisterReceiver(mReceiver);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void checkUSBState(){
		int sdk = android.os.Build.VERSION.SDK_INT;
		if(sdk >= 9){
			StorageManager sm = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
			try {
				// Both methods are looked up by name; if either is absent, NoSuchMethodException
				// is caught and nothing is reported.
				Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
				Method getVolumeState = StorageManager.class.getMethod("getVolumeState",String.class);
				getVolumePaths.setAccessible(false);
				Object names= getVolumePaths.invoke(sm);
				for(int i=0;i<((String[])names).length;i++){
					Log.d(TAG, TAG+":"+((String[])names)[i]);
					
					if(((String[])names)[i].startsWith(UdiskPath)){
						//checkstate
						Object mVolumeState = getVolumeState.invoke(sm, ((String[])names)[i]);
						Log.d(TAG, (String)mVolumeState);
						if (Environment.MEDIA_MOUNTED.equals((String)mVolumeState)) {
							nativeUSBStatusChanged(1);
						}
					}
					
					if(((String[])names)[i].startsWith(SdcardPath)){
						//checkstate
						Object mVolumeState = getVolumeState.invoke(sm, ((String[])names)[i]);
						Log.d(TAG, (String)mVolumeState);
						if (Environment.MEDIA_MOUNTED.equals((String)mVolumeState)) {
							nativeTFStatusChanged(1);
						}
					}
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
