/*
 * Logs each finished seek, then posts to the view's handler and passes the player's current
 * position to mSeekCallback when one is set.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * Tells the seek listener, on the view's thread, where a seek landed.
 */
class VodSeekCompleteListener implements TVK_IMediaPlayer.OnSeekCompleteListener {
    final QQVODView view;

    VodSeekCompleteListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(final TVK_IMediaPlayer player) {
        TVCommonLog.i("QQVODView", "onSeekComplete");
        view.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (view.mSeekCallback != null) {
                    // The position is read when the runnable runs, not at the moment the seek
                    // completed.
                    view.mSeekCallback.onSeekComplete(player.getCurrentPostion());
                }
            }
        });
    }
}
