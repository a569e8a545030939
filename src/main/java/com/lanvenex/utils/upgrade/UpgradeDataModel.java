/*
 * Keeps one UpgradeData in memory and mirrors it in the private SharedPreferences file
 * "upgradeinfo_name". The constructor loads the stored values. Each mutator (setUpgradeData,
 * saveTipTimes, clearData) rewrites the whole stored record from the in-memory copy, so the file
 * matches the object after each call. Getters read only the in-memory object and fall back to ""
 * or 0 if it is null.
 */
package com.lanvenex.utils.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.utils.log.TVCommonLog;

public class UpgradeDataModel {
	private static final String TAG="UpgradeDataModel";
	private Context context;
	
	/**
	 * 升级信息数据
	 */
	public UpgradeData mUpgradeData = null;
	
	public UpgradeDataModel(Context context){
		mUpgradeData = new UpgradeData();
		this.context = context;
		readFromSP();
	}

	private void readFromSP(){
		SharedPreferences sp = context.getSharedPreferences("upgradeinfo_name", Context.MODE_PRIVATE);
		if(mUpgradeData == null){
			mUpgradeData = new UpgradeData();
		}
		
		// Missing keys give "" or 0; mAppVerName falls back to "" here, not the "0" that
		// UpgradeData starts with.
		mUpgradeData.mForceUpdate = sp.getInt("force",0);
		mUpgradeData.mUrl = sp.getString("uri","");
		mUpgradeData.mAppVerName= sp.getString("name","");
		mUpgradeData.mAppVerNum = sp.getInt("code",0);
		mUpgradeData.mPackageHash= sp.getString("hash","");
		mUpgradeData.mAppVerDesc = sp.getString("desc","");
		mUpgradeData.mTotalSize= sp.getInt("size",0);
		mUpgradeData.mAppVerBuild = sp.getString("build", "");
		mUpgradeData.mTimes = sp.getString("times", "");
	}
	
	private void writeToSP(){
		if(mUpgradeData != null){
			SharedPreferences sp = context.getSharedPreferences("upgradeinfo_name", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			
			editor.putInt("force",mUpgradeData.mForceUpdate);
			editor.putString("uri",mUpgradeData.mUrl );
			editor.putString("name",mUpgradeData.mAppVerName);
			editor.putInt("code",mUpgradeData.mAppVerNum);
			editor.putString("hash",mUpgradeData.mPackageHash);
			editor.putString("desc",mUpgradeData.mAppVerDesc);
			editor.putString("build",mUpgradeData.mAppVerBuild);
			editor.putInt("size",mUpgradeData.mTotalSize);
			editor.putString("times", mUpgradeData.mTimes);
			
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		}
	}
	
	public void clearData(){
		if(mUpgradeData == null){
			mUpgradeData = new UpgradeData();
		}
		// reset leaves mRetCode and mRetMsg alone, but those two are never written to preferences.
		mUpgradeData.reset();		
		
		writeToSP();
	}
	
	public String getBuild() {
		if(mUpgradeData!=null){
			return mUpgradeData.mAppVerBuild;
		}
		
		return "";
	}

	public String getHash() {
		if(mUpgradeData!=null){
			return mUpgradeData.mPackageHash;
		}
		
		return "";
	}

	public int getNewVersion() {
		if(mUpgradeData!=null){
			return mUpgradeData.mAppVerNum;
		}
		
		return 0;
	}

	public String getTimes() {
		if(mUpgradeData!=null){
			return mUpgradeData.mTimes;
		}
		
		return "";
	}

	public int getTotalSize() {
		if(mUpgradeData!=null){
			return mUpgradeData.mTotalSize;
		}
	
		return 0;
	}

	public String getUpgradeDesc() {
		if(mUpgradeData!=null){
			return mUpgradeData.mAppVerDesc;
		}
		
		return "";
	}

	public int getUpgradeType() {
		if(mUpgradeData!=null){
			return mUpgradeData.mForceUpdate;
		}
		return 0;
	}

	public String getUpgradeVerName() {
		if(mUpgradeData!=null){
			return mUpgradeData.mAppVerName;
		}
		
		return "";
	}

	public String getUrl() {
		if(mUpgradeData!=null){
			return mUpgradeData.mUrl;
		}
		
		return "";
	}

	/**
	 * The whole record is rewritten, not just the times key.
	 */
	public void saveTipTimes(String times){
		mUpgradeData.mTimes = times;
		TVCommonLog.i(TAG,"mTimes="+mUpgradeData.mTimes);
		
		writeToSP();
	}
	
	/**
	 * 设置升级数据。
	 * @param data 升级数据 
	 */
	public void setUpgradeData(UpgradeData data) {
		if(mUpgradeData == null){
			mUpgradeData = new UpgradeData();
		}
		
		// Fields are copied into the existing object instead of keeping a reference to data, so
		// later changes to data do not reach this model. A null argument changes nothing and
		// writes nothing, and mRetCode and mRetMsg are never copied.
		if(data != null){
			mUpgradeData.mForceUpdate = data.mForceUpdate;
			mUpgradeData.mUrl = data.mUrl;
			mUpgradeData.mAppVerName = data.mAppVerName;
			mUpgradeData.mAppVerNum = data.mAppVerNum;
			mUpgradeData.mPackageHash = data.mPackageHash;
			mUpgradeData.mAppVerDesc = data.mAppVerDesc;
			mUpgradeData.mAppVerBuild = data.mAppVerBuild;
			mUpgradeData.mTotalSize = data.mTotalSize;
			mUpgradeData.mTimes = data.mTimes;
			
			writeToSP();
		}
	}
}
