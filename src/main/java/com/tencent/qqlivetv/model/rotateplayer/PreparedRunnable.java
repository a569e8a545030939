/*
 * Finishes a video load on the view's handler thread. It reports the start, refreshes the
 * watermark, hides the loading UI, starts the player and shows tips.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivetv.model.report.IrsReporter;

class PreparedRunnable implements Runnable {
    PreparedRunnable(PreparedListener preparedlistener, TVK_IMediaPlayer tkv_imediaplayer)
    {

        super();
        listener = preparedlistener;
        player = tkv_imediaplayer;
    }

    @Override
    public void run()
    {
        // Only the view's current player counts. A prepared event from any other player is logged
        // and ignored.
        if(listener.view.mediaPlayer == player)
        {
        listener.view.reportOnRecycle = true;
        if(listener.view.playerVideoInfo != null)
        {
            TVCommonLog.i("RotatePlayerVideoView", (new StringBuilder("rotate video player_start() reportIRSStartPlayer vid: ")).append(listener.view.playerVideoInfo.getVid()).append(", cid: ").append(listener.view.playerVideoInfo.getCid()).append(", duration: ").append(player.getDuration()).append(", pos: ").append(player.getCurrentPostion()).toString());
            IrsReporter.getInstance().reportStart(listener.view.playerVideoInfo.getVid(), listener.view.playerVideoInfo.getCid(), player.getDuration(), player.getCurrentPostion());
        }
        listener.view.updateWatermark(player);
        // Cancels any pending hideChannelDelayTask before loading is hidden and playback starts.
        listener.view.getHandler().removeCallbacks(listener.view.hideChannelDelayTask);
        listener.view.hideLoading();
        if(listener.view.definitionSwitchListener != null)
            listener.view.definitionSwitchListener.onVideoPrepared();
        if(listener.view.mediaPlayer != null)
            listener.view.mediaPlayer.start();
        listener.view.showTips();
        // Setting playerReady lets the menu key through in PlayerEventListener. Clearing
        // loadingPending lets the next PreparingRunnable schedule the hide-channel step again.
        listener.view.playerReady = true;
        listener.view.loadingPending = false;
        } else
        {
            TVCommonLog.e("RotatePlayerVideoView", "mTVK_IMediaPlayer != mpImpl");
        }
    }
    
    final TVK_IMediaPlayer player;
    final PreparedListener listener;
}
