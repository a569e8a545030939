/*
 * Receives player info callbacks and posts each one to the view's handler as a BufferInfoRunnable.
 * It also keeps the history of buffering starts and the two timer tasks those runnables schedule.
 * Errors caused by too many starts, or by a stalled start, go through notifyError to the view's
 * second error listener.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import java.util.ArrayList;

class BufferMonitor implements TVK_IMediaPlayer.OnInfoListener {

    private final int maxBufferEvents;

    private final long bufferWindowMs;

    /**
     * Five minutes, the window checkFrequentBuffering uses.
     */
    private final long longWindowMs;

    /**
     * Start times in milliseconds, oldest first, with at most three held after
     * checkFrequentBuffering returns.
     */
    private ArrayList<Long> bufferEventTimes;

    Runnable timeoutRunnable;

    Runnable recoverRunnable;

    final QQLiveView view;

    BufferMonitor(QQLiveView qQLiveViewgroup) {
        this.view = qQLiveViewgroup;
        this.maxBufferEvents = 3;
        this.bufferWindowMs = 15000;
        this.longWindowMs = 300000;
        this.bufferEventTimes = new ArrayList();
        this.timeoutRunnable = new BufferTimeoutRunnable(this);
        this.recoverRunnable = new RecoverRunnable(this);
    }

    // Keeps the last three buffering starts; another start within five minutes of any of them reports an error.
    final boolean checkFrequentBuffering() {
        // The frequency test only fires once three starts are recorded. Example: starts at 0, 60 s
        // and 120 s, then one at 180 s. Since 180 s minus 0 is under 300000 ms, the error is sent
        // and the list is cleared, so it ends as just [180 s], and the true result tells the
        // caller to skip the timeout.
        boolean ret = false;
        int timesize = this.bufferEventTimes.size();
        long currentTime = System.currentTimeMillis();
        for (int index = 0; index < timesize; index++) {
            long eventTime = this.bufferEventTimes.get(index).longValue();
            if (isWithin(currentTime, eventTime, this.longWindowMs) && timesize > 2) {
                ret = true;
                notifyError();
                break;
            }
        }
        // Drops the oldest entries until two remain, so the list holds at most three after the add
        // below.
        for (int index = this.bufferEventTimes.size(); index >= this.maxBufferEvents; index--) {
            this.bufferEventTimes.remove(0);
        }
        this.bufferEventTimes.add(Long.valueOf(currentTime));
        return ret;
    }

    /**
     * Strict comparison: an event exactly one window old no longer counts.
     */
    private boolean isWithin(long j, long i2, long j2) {
        return j - i2 < j2;
    }

    final void notifyError() {
        // History is cleared even when the error is suppressed below, so counting restarts after
        // every report.
        this.bufferEventTimes.clear();
        // No error is raised while the view says it is on its last definition.
        if (this.view.isLastDefinition()) {
            return;
        }
        if (this.view.errorListener2 != null) {
            this.view.errorListener2.onError(255, 255, 255, null, null);
        }
    }

    public void cancel() {
        // Any pending recovery task is left in place.
        this.bufferEventTimes.clear();
        this.view.getHandler().removeCallbacks(this.timeoutRunnable);
    }

    public boolean onInfo(TVK_IMediaPlayer player, int what, Object extra) {
        TVCommonLog.i("QQLiveView", "jdoe OnVideoInfoListener onInfo");
        // The event is handled later on the handler's thread, and false is returned without
        // waiting.
        this.view.getHandler().post(new BufferInfoRunnable(this, what, extra, player));
        return false;
    }
}
