/*
 * Sends task records to a content provider: the constructor builds a URI from the provider
 * authority plus this process's name, and deliverTasksSchedule packs its seven values into
 * ContentValues and inserts them at that URI. getProcessName scans the running processes for this
 * pid and keeps the first match. Each delivery is one insert on the caller's thread and returns
 * nothing.
 */
package com.syvovio.chusercenter.taskmonitor.tool;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class TasksDataDeliver {

	private final String tag="TasksDataManager, ";
	private Context context;
	private String processName;
	public TasksDataDeliver(Context contexts){
		context=contexts;
		// The field initializer (contentUri = null) runs before this body, so this assignment
		// stands. If no process matches, the URI ends in "null".
		contentUri = Uri.parse("content://com.syvovio.chusercenter.tasksmonitor/" + getProcessName(context));
	}
	
	private Uri contentUri = null;

	/**
	 * The keys must match the columns the provider reads; null descriptions are stored as null
	 * values.
	 */
	public final void deliverTasksSchedule(String opeCode, int accomplish, String opePkgName, String taskDesc1, String taskDesc2, String taskDesc3, String taskDesc4){
		ContentValues contentValues = new ContentValues();
		contentValues.put("opeCode", opeCode);
		contentValues.put("accomplish", accomplish);
		contentValues.put("opePkgName", opePkgName);
		contentValues.put("taskDesc1", taskDesc1);
		contentValues.put("taskDesc2", taskDesc2);
		contentValues.put("taskDesc3", taskDesc3);
		contentValues.put("taskDesc4", taskDesc4);
		
		// Insert failures are only printed, never passed to the caller.
		try{
			// insert runs synchronously on the calling thread and goes to the provider's process
			// when it lives elsewhere.
			context.getContentResolver().insert(contentUri, contentValues);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** 查找当前进程名，结果会被缓存 */
	private String getProcessName(Context context) {
		// Resolved once per instance; a failed lookup stays null and is retried.
		if (processName == null) {
			int pid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
				if (process.pid == pid) {
					processName = process.processName;
					break;
				}
			}
		}
		return processName;
	}
}
