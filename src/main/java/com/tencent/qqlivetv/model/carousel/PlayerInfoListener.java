/*
 * Turns media player info events into buffer-status updates on CarouselPlayerManager. Four event
 * codes are mapped: 21 to status 2, 22 to 3, 37 to 1, and 36 to 5 in trailer mode or 0 in video
 * mode; any other code is only logged. In trailer mode (sCarouselType 1) the extra argument
 * carries the stored trailer position, and in every other case it is 0.
 */
package com.tencent.qqlivetv.model.carousel;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

class PlayerInfoListener implements TVK_IMediaPlayer.OnInfoListener {
    private final CarouselPlayerManager playerManager;

    PlayerInfoListener(CarouselPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public boolean onInfo(TVK_IMediaPlayer arg0, int arg1, Object arg2) {
        TVCommonLog.i(CarouselPlayerManager.TAG, "video info!!");
        // Stays 0 unless a trailer-mode branch fills it, so video mode always reports position 0.
        int position = 0;
        switch ((arg1)) {
            case 21:
                if (arg2 != null) {
                // Only the message text is logged here; the status update below runs whether or
                // not arg2 is null.
                String out = arg2.toString();
                TVCommonLog.i(CarouselPlayerManager.TAG, "MediaPlayer SDK switch to system player" + out);
                }
                if (CarouselPlayerManager.sCarouselType == 1) {
                    TrailerInfo info = TrailerVideoDataLogic.getInstance().getPosition();
                    position = info == null ? 0 : info.position;
                }
                this.playerManager.setVideoBufferStatus(2, position, null, null, null);
                break;
            case 22:
                if (CarouselPlayerManager.sCarouselType == 1) {
                    TrailerInfo info = TrailerVideoDataLogic.getInstance().getPosition();
                    position = info == null ? 0 : info.position;
                }
                this.playerManager.setVideoBufferStatus(3, position, null, null, null);
                break;
            case 36:
                TVCommonLog.i(CarouselPlayerManager.TAG, "OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_INNER_START_SWITCH_DEFN");
                if (CarouselPlayerManager.sCarouselType == 1) {
                    // Unlike the other codes, this one passes empty strings rather than null and
                    // never passes a trailer position.
                    this.playerManager.setVideoBufferStatus(5, 0, "", "", "");
                } else if (CarouselPlayerManager.sCarouselType == 0) {
                    this.playerManager.setVideoBufferStatus(0, 0, "", "", "");
                }
                break;
            case 37:
                TVCommonLog.i(CarouselPlayerManager.TAG, "OnVideoInfoListener onInfo TVK_PlayerMsg.PLAYER_INFO_INNER_END_SWITCH_DEFN");
                if (CarouselPlayerManager.sCarouselType == 1) {
                    TrailerInfo info = TrailerVideoDataLogic.getInstance().getPosition();
                    position = info == null ? 0 : info.position;
                }
                this.playerManager.setVideoBufferStatus(1, position, null, null, null);
                break;
        }
        // Returns false for every code, whether it was handled or not.
        return false;
    }

}
