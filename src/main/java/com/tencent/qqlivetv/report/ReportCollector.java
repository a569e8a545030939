/*
 * Formats user actions as one-line text records and writes them to the debug log under a fixed
 * tag; nothing is sent anywhere else. Every record has the same header fields separated by '|'.
 * These are followed by reportInfo, a ';'-separated list of key=value pairs that holds the app
 * version, the item id or query, the action and a minute-precision time. The version string is
 * computed once, when getInstance first builds the instance.
 */
package com.tencent.qqlivetv.report;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ReportCollector {
	private static ReportCollector instance = null;
	/**
	 * Static but filled in by the constructor, so it stays null until getInstance has run once. It
	 * is the app version and version code joined by a dot.
	 */
	private static String version = null;
	private ReportCollector()
	{
		version = Cocos2dxHelper.getAppVersion()+"."+Cocos2dxHelper.getAppVersionCode();
	}
	public static ReportCollector getInstance()
	{
		// Created on the first call and reused afterwards.
		if(instance ==null)
		{
			instance = new ReportCollector();
		}
		return instance;
	}
	 @SuppressLint("SimpleDateFormat")
	private String currentTime() {
			// Produces 12 digits: year, month, day, hour and minute, with no seconds. A new
			// formatter is made on every call.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");     
		    Date curD = new Date(System.currentTimeMillis()); 
			return formatter.format(curD);	
		 	   
	  }
	public void reportDetailEnter(String cid)
	{
		// Every report method uses this same tag, so one log filter catches all of them.
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Detail_Page");
		info.append("|reportInfo:version=" + version);
		// Values are appended as given; a null cid appears as "null".
		info.append(";cid=" + cid);
		info.append(";action=Enter");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	public void reportSearch(String query,int count) 
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_Search");
		info.append("|reportInfo:version=" + version);
		info.append(";action=query");
		info.append(";query=" + query);
		// qresult is the result count that the caller passed in.
		info.append(";qresult=" + count);
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	/**
	 * The VOD start and quit records differ only in their action field, so the log reader can pair
	 * them by vid.
	 */
	public void reportVodStart(String vid)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_VOD");
		info.append("|reportInfo:version=" + version);
		info.append(";vid="+vid);
		info.append(";action=Start");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	public void reportVodQuit(String vid)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_VOD");
		info.append("|reportInfo:version=" + version);
		info.append(";vid="+vid);
		info.append(";action=Quit");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	/**
	 * Same format as the VOD pair, under its own subClass.
	 */
	public void reportLbStart(String vid)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_LB");
		info.append("|reportInfo:version=" + version);
		info.append(";vid="+vid);
		info.append(";action=Start");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	public void reportLbQuit(String vid)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_LB");
		info.append("|reportInfo:version=" + version);
		info.append(";vid="+vid);
		info.append(";action=Quit");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	public void reportFavAdd(String cid)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_Fav");
		info.append("|reportInfo:version=" + version);
		info.append(";cid="+cid);
		// Adding is logged as "add" and removal as "rm", both under the same subClass.
		info.append(";action=add");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	public void reportFavRemove(String cid)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_Fav");
		info.append("|reportInfo:version=" + version);
		info.append(";cid="+cid);
		info.append(";action=rm");
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
	
	/**
	 * Unlike the other records, the action comes before the item field here.
	 */
	public void reportCatalog(String catname)
	{
		String BSM_LOG_TAG	= "CH_ER_COLLECT";
		
		StringBuilder info = new StringBuilder();		
		info.append("reportType:action");
		info.append("|saveType:append");
		info.append("|sort:tencent");
		info.append("|subClass:Video_Cat");
		info.append("|reportInfo:version=" + version);
		info.append(";action=catalog");
		info.append(";catname="+catname);
		info.append(";time=" + currentTime());
		
		Log.d(BSM_LOG_TAG, info.toString());
	}
}
