/*
 * Handles one player info message on the view's handler thread. It logs the message, drives the
 * buffering watchdog in PlaybackStuckMonitor and toggles the info and loading views. It then
 * forwards the message to tipsListener when that is set. Per its log text, code 21 is a buffering
 * start: it records an event and restarts a 15-second stuckCheckTask. Code 22, a buffering end,
 * cancels that task. So only buffering that lasts 15 s without an end message reaches
 * triggerError. Codes 31 and 36 to 38 are only logged.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PlayerInfoRunnable implements Runnable {
    final PlaybackStuckMonitor monitor;
    final int what;
    final Object extra;
    final TVK_IMediaPlayer player;

    PlayerInfoRunnable(PlaybackStuckMonitor monitor, int what, Object extra, TVK_IMediaPlayer player) {
        this.monitor = monitor;
        this.what = what;
        this.extra = extra;
        this.player = player;
    }

    @Override
    public void run() {
        TVCommonLog.i("RotatePlayerVideoView", "OnVideoInfoListener onInfo what" + what);
        boolean retainInfoDisplay = false;
        switch (what) {
            case 31:
                if (extra != null) {
                    String playerTypeStr = extra.toString();
                    TVCommonLog.i("RotatePlayerVideoView", "### onInfo player type:" + playerTypeStr);
                    break;
                }
                break;
            case 21:
                TVCommonLog.i("RotatePlayerVideoView", "OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_START_BUFFERING");
                if (extra != null) {
                    String extraStr = extra.toString();
                    TVCommonLog.i("RotatePlayerVideoView", "MediaPlayer SDK switch to system player" + extraStr);
                }
                // When recordEvent returns true, it has already triggered the error and cleared
                // the history, so the watchdog is not rearmed.
                retainInfoDisplay = monitor.recordEvent();
                if (!retainInfoDisplay) {
                    // Removing before posting keeps just one check pending. For example, starts at
                    // 0 s and 10 s with no end leave a single check due at 25 s.
                    monitor.videoView.getHandler().removeCallbacks(monitor.stuckCheckTask);
                    monitor.videoView.getHandler().postDelayed(monitor.stuckCheckTask, 15000L);
                }
                // The info view is shown on every start, even right after an error was triggered.
                monitor.videoView.setInfoVisible(true);
                break;
            case 22:
                TVCommonLog.i("RotatePlayerVideoView", "OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_ENDOF_BUFFERING");
                // A buffering end that arrives before the 15 s delay elapses cancels the pending
                // triggerError.
                monitor.videoView.getHandler().removeCallbacks(monitor.stuckCheckTask);
                monitor.videoView.setInfoVisible(false);
                monitor.videoView.loadingView.hideLoadingView();
                break;
            case 36:
                TVCommonLog.i("RotatePlayerVideoView", "PLAYER_INFO_FETCH_NEXT_VIDEO_INFO");
                break;
            case 37:
                TVCommonLog.i("RotatePlayerVideoView", "PLAYER_INFO_LOOP_AD_START");
                break;
            case 38:
                TVCommonLog.i("RotatePlayerVideoView", "PLAYER_INFO_LOOP_VIDEO_START");
                break;
        }
        // Forwarding happens for every code, including the ones the switch ignores.
        if (monitor.videoView.tipsListener != null) {
            monitor.videoView.tipsListener.onPlayerInfo(player, what, extra);
        }
    }
}
