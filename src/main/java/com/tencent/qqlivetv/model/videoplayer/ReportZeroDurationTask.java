/*
 * Posted one second after a video is prepared: re-reads the duration and, if it is zero or
 * negative, reports a VIDEO_DURATION_0 event carrying the vid.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

class ReportZeroDurationTask implements Runnable {

	@Override
	public void run() {
		if (parent.listener.view.getDuration() <= 0L) {
			Properties properties = new Properties();
			properties.setProperty("vid", parent.listener.view.getVid());
			StatUtil.reportCustomEvent("VIDEO_DURATION_0", properties);
		}
	}

	ReportZeroDurationTask(VideoPreparedTask parent) {
		this.parent = parent;
	}

	final VideoPreparedTask parent;

}
