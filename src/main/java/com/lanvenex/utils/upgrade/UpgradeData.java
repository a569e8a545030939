/*
 * Holds one upgrade description (link, version name, number and build, hash, size, force flag,
 * notes, tip count) plus the server's result code and message, all as public fields set directly
 * by the parser and the persistence model.
 */
package com.lanvenex.utils.upgrade;

public class UpgradeData {
	/**
	 * 强制升级标识。
	 * 【接口升级使用】
	 */
	public int mForceUpdate = 0;
	/** 
	 * 升级地址。
	 *【接口升级使用】
	 */
	public String mUrl = "";
	/**
	 * 升级版本号（应用）。
	 * 【接口升级使用】
	 */
	public String mAppVerName = "0";
	/**
	 * 升级版本编号。
	 * 【接口升级使用】
	 */
	public int mAppVerNum = 0;
	/**
	 * 升级包HASH。
	 * 【接口升级使用】
	 */
	public String mPackageHash="";
	/**
	 * 升级日志描述。
	 * 【接口升级使用】
	 */
	public String mAppVerDesc="";
	/**
	 * 总大小。
	 * 【接口升级使用】
	 */
	public int mTotalSize = 0;
	/**
	 * 升级包内部版本号。
	 * 【接口升级使用】
	 */
	public String mAppVerBuild="";
	
	/**
	 * 升级结果返回码
	 * 【接口升级使用】
	 */
	public int mRetCode;
	/**
	 * 升级结果信息
	 * 【接口升级使用】
	 */
	public String mRetMsg ;
	
	public String mTimes = "";  //提示次数
	
	public UpgradeData(){
		mAppVerName = "0";
		mAppVerNum = 0;
		mAppVerBuild = "";
		mPackageHash = "";
		mAppVerDesc = "";
		mTotalSize = 0;
		mRetCode = 0;
		mRetMsg = "";
		mTimes = "";
	}
	
	/**
	 * Restores the upgrade fields to their defaults but leaves mRetCode and mRetMsg unchanged.
	 */
	public void reset(){
		mForceUpdate = 0;
		mUrl = "";
		mAppVerName = "0";
		mAppVerNum = 0;
		mPackageHash = "";
		mAppVerDesc = "";
		mTotalSize = 0;
		mAppVerBuild = "";
		mTimes = "";
	}
}
