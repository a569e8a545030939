/*
 * Keeps Android-side state for native code and forwards status-bar requests to
 * StatusBarControlProxy under the stored Context's package name. setContext must run first; until
 * then every status-bar method logs an error and does nothing. Callers register parameter strings
 * with addStatusBarItemMap and pick one with setStatusBarShowParam. showStatusBar then shows that
 * string, or hides the bar when none is set. Pull-from and jump state come from JumpAction's
 * static fields, and the native focus callbacks are wrapped so their failures are only logged.
 */
package com.lanvenex.tvapp.easyndk;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.app.JumpAction;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.log.TVCommonLog;

import java.util.HashMap;

/**
 * This class is a helper class between Android and CPP, which can sync some status from Android to CPP.
 */
public class TvCommonSyncHelper {
	private static String TAG = "TvCommonSyncHelper";
	private static Context mContext = null;
	/**
	 * Maps a status-bar key to the string passed to showStatusParams; entries are only added,
	 * never replaced or removed.
	 */
	private static HashMap<String, String> mStatusBarItemMap = new HashMap<String, String>();
	private static String mLastStatusBarShowParam = "";
	private static boolean isCocosInitOk = false;
	private static boolean isFocusStatus = false;

	public static void setContext(Context context){
		mContext = context;
	}

	public static void addStatusBarItemMap(String key, String value) {
		// Empty keys or values are ignored, and a key already present keeps its first value.
		if (TextUtils.isEmpty(key) || mStatusBarItemMap.containsKey(key) || TextUtils.isEmpty(value)) {
			return;
		}
		TVCommonLog.d(TAG,"addStatusBarItemMap Key["+key+"], value["+value+"]");
		mStatusBarItemMap.put(key, value);
	}
	
	public static void setDefaultStatusBarParam(String param){
		if(!TextUtils.isEmpty(param)){
			mLastStatusBarShowParam = param;
		}
	}
	
	/**
	 * 显示状态栏（Statusbar）
	 * @param key 状态标识
	 */
	public static void setStatusBarShowParam(String key){
		// The lookup runs before the context check, so an unregistered key clears the remembered
		// parameter even when nothing is shown, and a later showStatusBar will then hide the bar.
		mLastStatusBarShowParam = mStatusBarItemMap.get(key);
		if(mContext == null){
			TVCommonLog.e(TAG, "mContext=null, need init first!");
			return;
		}
		if(TextUtils.isEmpty(mLastStatusBarShowParam)){
			TVCommonLog.e(TAG, "key["+key+"]'s Value=null, return!");
			hideStatusbar();
			return;
		}
		TVCommonLog.d(TAG,"setStatusBarShowParam,PackageName["+mContext.getPackageName()+"]'s Value["+mLastStatusBarShowParam+"]!");
		showStatusBar();
	}
	
	public static void hideStatusbar() {
		if(mContext == null){
			TVCommonLog.e(TAG, "mContext=null, need init first!");
			return;
		}
		StatusBarControlProxy.getInstance().hideStatusBar(mContext.getPackageName(),"");
	}
	
	public static void showStatusBar(){
		if(mContext == null){
			TVCommonLog.e(TAG, "mContext=null, need init first!");
			return;
		}
		// An empty remembered parameter means hide rather than show, which is the outcome after
		// setStatusBarShowParam looked up an unregistered key.
		if(TextUtils.isEmpty(mLastStatusBarShowParam)){
			StatusBarControlProxy.getInstance().hideStatusBar(mContext.getPackageName(),"");
		}else{
			StatusBarControlProxy.getInstance().showStatusParams(mContext.getPackageName(),mLastStatusBarShowParam);
		}
	}
	
	/**
	 * 获取客户端是否处于跳转中
	 * @return true：处于跳转中。<br>false：不是跳转中
	 */
	public static boolean isJumpOther(){
		return JumpAction.isJumpOther();
	}
	
	/**
	 * 获取来源
	 * @return 来源
	 */
	public static String getPullFrom(){
		String pullfrom = JumpAction.getPullFrom();
		TVCommonLog.d(TAG,"getPullFrom.value="+pullfrom);
		return pullfrom;
	}
	
	/**
	 * 解析时间函数
	 */
	public static String formateTime(int time, String format){
		TVCommonLog.d(TAG, "formateTime.time="+time);
		return CommonUtils.timeFormate(time, format);
	}
	
	public static void setCocosInitOk(boolean isInitOk) {
		isCocosInitOk = isInitOk;
	}
	
	public static void setStatusbarFocusState(boolean focusState) {
		isFocusStatus = focusState;
	}
	
	public static boolean isFocusStatusbar() {
		return isFocusStatus;
	}
	
	public static boolean focusStatusBar(String param){
		if(mContext == null){
			TVCommonLog.e(TAG, "mContext=null, need init first!");
			return false;
		}
		String actionName = "";
		TVCommonLog.d(TAG, "focusStatusBar, packageName="+mContext.getPackageName()+", actionName="+actionName);
		// An empty action name is sent; the proxy's answer is stored so isFocusStatusbar reports
		// the last outcome without another proxy call.
		boolean isFocusStatusBar = StatusBarControlProxy.getInstance().focusStatusBar(mContext.getPackageName(), actionName);
		setStatusbarFocusState(isFocusStatusBar);
		return isFocusStatusBar;
	}
	
	public static void notifyCocosResumeFocusImpl() {
		 // Catching Throwable also covers Errors from the native call, such as a missing native
		 // library, so the caller never sees them.
		 try {
			 notifyCocosResumeFocus();
		 } catch (Exception e) {
		     TVCommonLog.e(TAG, "Exception error: "+e.getMessage());
		 } catch (Throwable t) {
		     TVCommonLog.e(TAG, "Throwable error: "+t.getMessage());
		 }
	}
	 
	public static void notifyCocosLostFocusImpl() {
		 try {
			 notifyCocosLostFocus();
		 } catch (Exception e) {
		     TVCommonLog.e(TAG, "Exception error: "+e.getMessage());
		 } catch (Throwable t) {
		     TVCommonLog.e(TAG, "Throwable error: "+t.getMessage());
		 }
	}

	/**
	 * Implemented in native code; the two *Impl wrappers above reach these with failures logged
	 * instead of thrown.
	 */
	public static native void notifyCocosResumeFocus();
	 
	public static native void notifyCocosLostFocus();
}
