/*
 * Posted 400 ms after buffering ends and removed if buffering starts again first. It restarts the
 * view's playing state with the current player and the menu flag.
 */
package com.tencent.qqlivetv.model.videoplayer;

class RecoverRunnable implements Runnable {

    final BufferMonitor monitor;

    RecoverRunnable(BufferMonitor bufferMonitor) {
        this.monitor = bufferMonitor;
    }

    @Override
    public void run() {
        this.monitor.view.onPlayerStart(this.monitor.view.isMenuShowing, this.monitor.view.mediaPlayer);
    }
}
