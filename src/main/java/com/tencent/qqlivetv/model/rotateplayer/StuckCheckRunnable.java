/*
 * PlayerInfoRunnable posts this 15 s after a buffering start; unless a buffering end cancels it,
 * it calls triggerError.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class StuckCheckRunnable implements Runnable {
    final PlaybackStuckMonitor monitor;

    StuckCheckRunnable(PlaybackStuckMonitor stuckMonitor) {
        this.monitor = stuckMonitor;
    }

    @Override
    public void run() {
        monitor.triggerError();
    }
}
