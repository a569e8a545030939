/*
 * Handles one player info event on the view's handler thread. It drives the buffering timeout and
 * recovery timers owned by BufferMonitor, then hands the same event to the view's info listener.
 * Codes 21 and 22 mark the start and end of a buffering period, and codes 36 and 37 are only
 * logged.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class BufferInfoRunnable implements Runnable {

    final int infoCode;

    final Object extra;

    final TVK_IMediaPlayer player;

    final BufferMonitor monitor;

    BufferInfoRunnable(BufferMonitor bufferMonitor, int i1, Object o1, TVK_IMediaPlayer iMediaPlayer) {
        this.monitor = bufferMonitor;
        this.infoCode = i1;
        this.extra = o1;
        this.player = iMediaPlayer;
    }

    @Override
    public void run() {
        switch (this.infoCode) {
            case 21:
                TVCommonLog.i("QQLiveView", "jdoe OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_START_BUFFERING");
                if (this.extra != null) {
                    TVCommonLog.i("QQLiveView", "MediaPlayer SDK switch to system player" + this.extra.toString());
                }
                // If this start counts as too frequent, checkFrequentBuffering has already
                // reported the error, so no timeout is armed. Otherwise any earlier timeout is
                // removed before a fresh 15000 ms one is posted, which keeps at most one pending.
                if (!this.monitor.checkFrequentBuffering()) {
                    this.monitor.view.getHandler().removeCallbacks(this.monitor.timeoutRunnable);
                    this.monitor.view.getHandler().postDelayed(this.monitor.timeoutRunnable, 15000);
                }
                // A recovery queued by a recent end of buffering is cancelled, so a new stall
                // within its 400 ms delay keeps the loading view up.
                this.monitor.view.getHandler().removeCallbacks(this.monitor.recoverRunnable);
                this.monitor.view.showLoading(this.monitor.view.isMenuShowing);
                break;
            case 22:
                TVCommonLog.i("QQLiveView", "jdoe OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_ENDOF_BUFFERING");
                this.monitor.view.getHandler().removeCallbacks(this.monitor.timeoutRunnable);
                // Recovery waits 400 ms. A start event in that gap removes it, so short gaps
                // between stalls do not restart the player view.
                this.monitor.view.getHandler().postDelayed(this.monitor.recoverRunnable, 400);
                break;
            case 36:
                TVCommonLog.i("QQLiveView", "asmith OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_INNER_START_SWITCH_DEFN");
                break;
            case 37:
                TVCommonLog.i("QQLiveView", "asmith OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_INNER_END_SWITCH_DEFN");
                break;
        }
        // Runs for every code, including codes the switch ignores.
        if (this.monitor.view.infoListener != null) {
            this.monitor.view.infoListener.onInfo(this.player, this.infoCode, this.extra);
        }
    }
}
