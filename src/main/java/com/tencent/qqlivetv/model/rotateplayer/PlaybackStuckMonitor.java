/*
 * Watches player info messages for repeated or overlong buffering and reports a failure through
 * the view's errorListener. onInfo moves each message onto the view's handler as a
 * PlayerInfoRunnable. That runnable calls recordEvent on each buffering start and arms
 * stuckCheckTask. triggerError fires when buffering starts too often inside windowMs, or when that
 * task runs before buffering ends. eventTimes holds recent buffering start times and is cleared by
 * every trigger and by reset.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import java.util.ArrayList;

class PlaybackStuckMonitor implements TVK_IMediaPlayer.OnInfoListener {
    final RotatePlayerVideoView videoView;
    private final int maxEvents;
    private final long bufferTimeoutMs;
    private final long windowMs;
    private ArrayList<Long> eventTimes;
    Runnable stuckCheckTask;

    PlaybackStuckMonitor(RotatePlayerVideoView view) {
        this.videoView = view;
        this.maxEvents = 3;
        this.bufferTimeoutMs = 15000L;
        this.windowMs = 300000L;
        this.eventTimes = new ArrayList<Long>();
        this.stuckCheckTask = new StuckCheckRunnable(this);
    }

    /**
     * Example: with starts at 0 s, 60 s and 120 s stored, a fourth start at 180 s finds three
     * entries, the first only 180 s old. triggerError then clears the list and 180 s becomes the
     * only entry. With only two stored, nothing fires and the new time is appended as the third.
     */
    final boolean recordEvent() {
        boolean exceeded = false;
        int size = eventTimes.size();
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < size; i++) {
            if (isWithinWindow(currentTime, eventTimes.get(i), windowMs) && size > maxEvents - 1) {
                exceeded = true;
                triggerError();
                break;
            }
        }
        int excess = eventTimes.size();
        // Keeps at most maxEvents-1 older entries, so the list never holds more than maxEvents
        // after the add.
        while (excess >= maxEvents) {
            eventTimes.remove(0);
            excess--;
        }
        eventTimes.add(currentTime);
        return exceeded;
    }

    private boolean isWithinWindow(long current, long recorded, long windowDuration) {
        return (current - recorded < windowDuration);
    }

    final void triggerError() {
        eventTimes.clear();
        // When isCurrentDefinitionLast returns true or errorListener is null, only the history is
        // cleared.
        if (!videoView.isCurrentDefinitionLast() && videoView.errorListener != null) {
            videoView.errorListener.onError(videoView.mediaPlayer, 255, 255, 255, null, null);
        }
    }

    public void reset() {
        eventTimes.clear();
        // Also cancels a pending stuckCheckTask, so a buffering start recorded before reset cannot
        // fire an error afterwards.
        videoView.getHandler().removeCallbacks(stuckCheckTask);
    }

    @Override
    public boolean onInfo(TVK_IMediaPlayer player, int what, Object extra) {
        // The work is deferred to the view's handler thread, and this method returns false in
        // every case.
        videoView.getHandler().post(new PlayerInfoRunnable(this, what, extra, player));
        return false;
    }
}
