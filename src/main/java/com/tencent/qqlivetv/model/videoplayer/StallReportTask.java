/*
 * Runnable that calls the monitor's reportBufferError when the handler fires it after a stall
 * delay.
 */
package com.tencent.qqlivetv.model.videoplayer;

class StallReportTask implements Runnable {
	final BufferStallMonitor monitor;

	public void run() {
		monitor.reportBufferError();
	}

	StallReportTask(BufferStallMonitor monitor) {
		this.monitor = monitor;
	}
}
