/*
 * Receives logo-position callbacks from the player. The first position callback is only logged.
 * The original position is posted to the view's handler, where LogoPositionRunnable stores it on
 * the view's logoInfo.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class LogoPositionListener
    implements TVK_IMediaPlayer.OnLogoPositonlistener {
    @Override
    public void onLogoPosition(TVK_IMediaPlayer tvk_imediaplayer, int i, int j, int k, int l, boolean flag)
    {
        TVCommonLog.d("RotatePlayerVideoView", (new StringBuilder("onLogoPosition isShow=")).append(flag).append(",x=").append(String.valueOf(i)).append(",y=").append(j).append(",h=").append(k).append(",w=").append(l).toString());
    }

    @Override
    public void onOriginalLogoPosition(TVK_IMediaPlayer tvk_imediaplayer, int i, int j, int k, int l, boolean flag)
    {
        // The arguments are reordered to the runnable's width, height, x, y order. Going by the
        // log labels, i is x, j is y, k is height and l is width, so l and k go first.
        view.getHandler().post(new LogoPositionRunnable(this, l, k, i, j, flag));
        TVCommonLog.d("RotatePlayerVideoView", (new StringBuilder("onOriginalLogoPosition isShow=")).append(flag).append(",x=").append(String.valueOf(i)).append(",y=").append(j).append(",h=").append(k).append(",w=").append(l).toString());
    }

    LogoPositionListener(RotatePlayerVideoView rotateplayervideoview)
    {

        view = rotateplayervideoview;
    }

    final RotatePlayerVideoView view;
}
