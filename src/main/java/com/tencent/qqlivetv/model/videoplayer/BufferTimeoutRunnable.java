/*
 * Posted 15000 ms after a buffering start; if no end event removes it first, it reports the
 * buffering error.
 */
package com.tencent.qqlivetv.model.videoplayer;

class BufferTimeoutRunnable implements Runnable {

    final BufferMonitor monitor;

    BufferTimeoutRunnable(BufferMonitor bufferMonitor) {
        this.monitor = bufferMonitor;
    }

    @Override
    public void run() {
        this.monitor.notifyError();
    }
}
