/*
 * Application subclass that loads two native libraries when the class loads and installs MultiDex
 * before anything else runs. In onCreate it publishes the application context through a static
 * field and hands it to the Cocos2dx helper and the start manager. Each trim-memory callback asks
 * the plugin upgrade manager to schedule a check.
 */
package com.lanvenex.video;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;
import com.tencent.qqlivetv.startup.AppStartProxy;

import org.cocos2dx.lib.Cocos2dxHelper;

public class QQLiveApplication extends Application {
	private static final String TAG = "QQLiveApplication";
	public static volatile boolean mBresult = false;

	static {
		// Runs once when the class loads, before attachBaseContext. A missing library throws
		// UnsatisfiedLinkError and the app fails to start.
		System.loadLibrary("pilog");		
		System.loadLibrary("DES");
	}
	
	public static Context mContext = null;

	public static Context getAppContext() {
		return mContext;
	}

	public static native void refreshQuaInfo();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext so secondary dex files are available before onCreate
		// touches classes in them.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "appstart application oncreate");
		// mContext stays null until this point, so getAppContext returns null to any caller that
		// runs before onCreate.
		mContext = getApplicationContext();
		Cocos2dxHelper.setContext(QQLiveApplication.mContext);
		AppStartProxy.getStartManager(mContext).setStatus(1);
	}

	@Override
	public void onLowMemory(){
		super.onLowMemory();
		TVCommonLog.i(TAG,"onLowMemory...");
	}

	@Override
	public void onTrimMemory(int level){
		super.onTrimMemory(level);
		TVCommonLog.i(TAG,"onTrimMemory..., level=" + level);
		// Runs at every trim level, so it can be scheduled many times in one session.
		PluginUpgradeManager.getInstance().scheduleUpgradeCheck();
	}

}
