/*
 * Receives whether a report attempt succeeded; VolleyErrorListener reports false on errors.
 */
package com.tencent.qqlive.utils;

public interface ReportCallback
{
	void onReportResult(boolean success);
}
