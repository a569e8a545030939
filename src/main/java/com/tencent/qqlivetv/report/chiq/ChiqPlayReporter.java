/*
 * Forwards play events to the shared ReportCollector; each method makes exactly one call, and the
 * live start and quit go to its LB methods instead of the VOD ones.
 */
package com.tencent.qqlivetv.report.chiq;

import com.tencent.qqlivetv.report.ReportCollector;

/**
 * The play reports for the TV's own collector: VOD and live starts and quits, which
 * ReportCollector writes (live as its "LB" records).
 */
public class ChiqPlayReporter {
	private static ChiqPlayReporter instance = null;

	/**
	 * Created on the first call and kept in a static field, so every caller shares one reporter,
	 * which holds no state of its own.
	 */
	public static ChiqPlayReporter getInstance() {
		if (instance == null) {
			instance = new ChiqPlayReporter();
		}
		return instance;
	}

	public void reportVodStart(String vid) {
		ReportCollector.getInstance().reportVodStart(vid);
	}

	public void reportVodQuit(String vid) {
		ReportCollector.getInstance().reportVodQuit(vid);
	}

	public void reportLiveStart(String cid) {
		ReportCollector.getInstance().reportLbStart(cid);
	}

	public void reportLiveQuit(String vid) {
		ReportCollector.getInstance().reportLbQuit(vid);
	}
}
