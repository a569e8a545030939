/*
 * Reacts to player info messages by their code. Buffering start (21) cancels the loop-mode
 * position task and starts the buffer task, and buffering end (22) restarts the position task and
 * cancels the buffer task. Code 36 switches to the next video in loop mode. Code 37 adds the loop
 * ad's time to elapsedMillis and passes it to handleLoopAdStart, and code 38 records the vid of
 * the loop video that started. Any other code is ignored.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoInfoListener implements PlayerInfoListener {
    final RotatePlayController player;

    VideoInfoListener(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void onPlayerInfo(TVK_IMediaPlayer player, int what, Object extra) {
        // l stays 0 when extra is null or not a Long, so such a payload adds nothing to
        // elapsedMillis.
        long l = 0;
        switch (what) {
            case 21:
                TVCommonLog.i("RotatePlayController", "RotatePlayController OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_START_BUFFERING");
                if (extra != null) {
                    String trace = extra.toString();
                    TVCommonLog.i("RotatePlayController", "MediaPlayer SDK switch to system player" + trace);
                }
                if (RotatePlayController.loopMode) {
                    this.player.cancelPositionTask();
                }
                this.player.startBufferTask();
                return;
            case 22:
                TVCommonLog.i("RotatePlayController", " OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_ENDOF_BUFFERING");
                // The position task restarts only in loop mode, which matches the cancel done at
                // buffering start.
                if (RotatePlayController.loopMode) {
                    this.player.startPositionTask();
                }
                this.player.cancelBufferTask();
                return;
            case 36:
                TVCommonLog.i("RotatePlayController", " OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_FETCH_NEXT_VIDEO_INFO");
                if (RotatePlayController.loopMode && this.player.dataLogic != null) {
                    this.player.dataLogic.switchNextVideo();
                    return;
                }
                return;
            case 37:
                if (extra != null) {
                    try {
                        l = ((Long) extra).longValue();
                    } catch (Exception e) {
                        l = 0;
                    }
                }
                // For example, an elapsedMillis of 5000 and a payload of 3000L give 8000, and
                // handleLoopAdStart receives 3000.
                this.player.elapsedMillis = this.player.elapsedMillis + l;
                this.player.handleLoopAdStart(l);
                TVCommonLog.i("RotatePlayController", " OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_LOOP_AD_START t=" + l);
                return;
            case 38:
                // A null payload keeps the previous videoId, which the log line then prints; a
                // non-null payload is cast to String.
                if (extra != null) {
                    this.player.videoId = (String) extra;
                }
                TVCommonLog.i("RotatePlayController", " OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_LOOP_VIDEO_START vid = " + this.player.videoId);
                return;
            default:
                return;
        }
    }
}
