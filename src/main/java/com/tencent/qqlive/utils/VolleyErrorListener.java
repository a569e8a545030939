/*
 * Volley error handler that reports failure to an optional ReportCallback and logs the error
 * message. A null callback just skips the report.
 */
package com.tencent.qqlive.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.utils.log.TVCommonLog;

final class VolleyErrorListener implements Response.ErrorListener
{
	final ReportCallback reporter;

	VolleyErrorListener(ReportCallback reporter)
	{
		this.reporter = reporter;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		if(reporter != null)
		{
			reporter.onReportResult(false);
		}
		TVCommonLog.i(FeedbackUtils.TAG, "VolleyError:" + error.getMessage());
	}
}
