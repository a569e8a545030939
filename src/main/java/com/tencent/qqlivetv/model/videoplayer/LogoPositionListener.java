/*
 * Receives logo position callbacks from the player. The plain callback is only logged, while the
 * original-position callback posts a LogoPositionUpdateTask so the watermark is updated on the
 * handler thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class LogoPositionListener implements TVK_IMediaPlayer.OnLogoPositonlistener {
    final QQLiveView view;

    LogoPositionListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow) {
        TVCommonLog.i("QQLiveView", "onLogoPosition isShow=" + isShow + ",x=" + String.valueOf(x) + ",y=" + y + ",h=" + height + ",w=" + width);
    }

    @Override
    public void onOriginalLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow) {
        // The task constructor takes width and height before x and y, unlike this callback's x, y,
        // height, width order, so the arguments are passed rearranged.
        this.view.getHandler().post(new LogoPositionUpdateTask(this, width, height, x, y, isShow, player));
        TVCommonLog.i("QQLiveView", " onOriginalLogoPosition isShow=" + isShow + ",x=" + String.valueOf(x) + ",y=" + y + ",h=" + height + ",w=" + width);
    }
}
