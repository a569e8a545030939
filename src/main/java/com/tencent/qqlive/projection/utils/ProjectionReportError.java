/*
 * Limits error reports to one per error code every ten minutes and sends each report that passes
 * as a broadcast to this app's own package. report looks up the code in a static history map. On
 * first sight it makes a record with time zero. Only when the interval has passed does it stamp
 * the current time, store the record and send the intent, so a report that is held back changes
 * nothing.
 */
package com.tencent.qqlive.projection.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqlive.projection.ProjectionLog;

import java.util.HashMap;

public class ProjectionReportError {
	private static final long REPORT_TIME_INTERVAL = 10 * 60 * 1000; //10 min
	private static final String TAG = "ProjectionReportError";
	
	/**
	 * One record per error code, holding when it was last sent. A record is stored only when a
	 * report goes out, and nothing ever removes one.
	 */
	private static HashMap<Integer, ReportHistory> mReportHistoryMap = new HashMap<Integer, ReportHistory>();
	
	public static void report(Context context, int msgErrCode, String error) {
		ReportHistory reportHistory = mReportHistoryMap.get(msgErrCode);
		if(reportHistory == null) {
			ProjectionLog.i(TAG, "first report code:" + msgErrCode + " msg:" + error);
			reportHistory = new ReportHistory();
			reportHistory.lastReportTime = 0;
		}
		
		
		// Example: a report sent at t=1,000,000 ms blocks repeats until 1,600,000 + 1 ms, since
		// 1,000,000 + 600,000 must be strictly below the current time. A new record starts at 0,
		// so the first report of a code always passes.
		if(reportHistory.lastReportTime + REPORT_TIME_INTERVAL < System.currentTimeMillis()) {
			reportHistory.lastReportTime = System.currentTimeMillis();
			reportHistory.msgErrCode = msgErrCode;
			mReportHistoryMap.put(reportHistory.msgErrCode, reportHistory);
			
			Intent intent = new Intent(ProjectionUtils.PROJECTION_MESSAGE);
			intent.putExtra(ProjectionUtils.PROJECTION_MESSAGE_INTENT_TYPE, ProjectionUtils.PROJECTION_MESSAGE_INTENT_TYPE_REPORT_ERROR);
			intent.putExtra("msgType", ProjectionUtils.REPORT_EAGLE_EYE_TYPE);
			intent.putExtra("msgErrCode", msgErrCode);
			intent.putExtra("msg", error);
			
			// Setting the package limits delivery to receivers in this application.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
	
	private static class ReportHistory {
		public long lastReportTime;
		public int msgErrCode;
	}
}
