/*
 * Forwards each call to the matching StatNative method and absorbs any failure with an error log,
 * so these statistics calls never throw to the caller. Catching Throwable as well covers errors
 * such as UnsatisfiedLinkError, which is raised when the native library is not loaded and which an
 * Exception handler would miss.
 */
package com.tencent.qqlivetv.model.stat;

import com.lanvenex.utils.log.TVCommonLog;

public class StatProxy {
	public static long getAppSequence() {
		try {
			return StatNative.getAppSequence();
		} catch (Exception ex) {
			TVCommonLog.e("StatProxy", "Exception error: " + ex.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e("StatProxy", "Throwable error: " + t.getMessage());
		}
		// Reached only after a caught failure; callers get 0 and cannot tell it apart from a real
		// sequence of 0.
		return 0;
	}

	public static void resetPageStep() {
		try {
			StatNative.resetPageStep();
		} catch (Exception ex) {
			TVCommonLog.e("StatProxy", "Exception error: " + ex.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e("StatProxy", "Throwable error: " + t.getMessage());
		}
	}

	/**
	 * On failure the value is dropped, with only the log to show it; there is no retry.
	 */
	public static void setAppSequence(long seq) {
		try {
			StatNative.setAppSequence(seq);
		} catch (Exception ex) {
			TVCommonLog.e("StatProxy", "Exception error: " + ex.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e("StatProxy", "Throwable error: " + t.getMessage());
		}
	}

	public static void setPageId(String pageId) {
		try {
			StatNative.setPageId(pageId);
		} catch (Exception ex) {
			TVCommonLog.e("StatProxy", "Exception error: " + ex.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e("StatProxy", "Throwable error: " + t.getMessage());
		}
	}

	public static void setPullFrom(String pullFrom) {
		try {
			StatNative.setPullFrom(pullFrom);
		} catch (Exception ex) {
			TVCommonLog.e("StatProxy", "Exception error: " + ex.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e("StatProxy", "Throwable error: " + t.getMessage());
		}
	}

	public static void setAppSession(String session) {
		try {
			StatNative.setAppSession(session);
		} catch (Exception ex) {
			TVCommonLog.e("StatProxy", "Exception error: " + ex.getMessage());
		} catch (Throwable t) {
			TVCommonLog.e("StatProxy", "Throwable error: " + t.getMessage());
		}
	}
}
