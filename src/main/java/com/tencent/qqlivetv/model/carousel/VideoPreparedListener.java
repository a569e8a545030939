/*
 * Starts playback once the player reports a video as prepared, first updating the manager's flags,
 * logo and buffer status. It raises the volume once if a pending flag asks for it. It reports a
 * start event for the active trailer and records that trailer's duration for the completion
 * heartbeat, then starts the player and position tracking. The time saved in mPlayTimeSpan feeds
 * the play span that CompletionTask computes. While isFirstClickReport is set, one played event is
 * sent.
 */
package com.tencent.qqlivetv.model.carousel;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivetv.model.report.IrsReporter;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

import java.util.Properties;

class VideoPreparedListener
    implements TVK_IMediaPlayer.OnVideoPreparedListener
{
    final CarouselPlayerManager manager;

    VideoPreparedListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    @Override
    public void onVideoPrepared(TVK_IMediaPlayer tvk_imediaplayer)
    {
        manager.mIsPlaySuccess = true;
        manager.isVideoPrepared = true;
        if (manager.mIsNeedAdjustVoice)
        {
            manager.increaseVideoVoice();
            // Clearing the flag keeps the volume raise to once per request.
            manager.mIsNeedAdjustVoice = false;
        }
        manager.setLogoPositon(tvk_imediaplayer);
        int i = 0;
        if (CarouselPlayerManager.sCarouselType == 1)
        {
            TrailerInfo trailerinfo = TrailerVideoDataLogic.getInstance().getPosition();
            if (trailerinfo == null)
                i = 0;
            else
                i = trailerinfo.position;
        }
        // Buffer status 1 carries the trailer position for type 1, and 0 for other types or when
        // trailer info is missing.
        manager.setVideoBufferStatus(1, i, null, null, null);
        Video video = TrailerVideoDataLogic.getInstance().getActiveTrailer();
        if (video != null)
        {
            TVCommonLog.i(CarouselPlayerManager.TAG, (new StringBuilder()).append("carousel video reportIRSStartPlayer vid: ").append(video.getId()).append(", cid: ").append(video.cover_id).append(", duration: ").append(manager.mVideoPlayer.getDuration()).append(", pos: ").append(manager.mVideoPlayer.getCurrentPostion()).toString());
            IrsReporter.getInstance().reportStart(video.getId(), video.cover_id, manager.mVideoPlayer.getDuration(), manager.mVideoPlayer.getCurrentPostion());
            // Saved so CompletionTask can send the trailer heartbeat with this duration.
            manager.durationFinished = manager.mVideoPlayer.getDuration();
        }
        tvk_imediaplayer.start();
        com.tencent.qqlivetv.model.carousel.CarouselVideoPosition.getInstance().onStartPlay(tvk_imediaplayer);
        manager.mPlayTimeSpan = System.currentTimeMillis();
        // Needs an active channel id and a current video so the event fields can be filled.
        // Clearing the flag means only one event is sent until something sets it again.
        if (manager.isFirstClickReport && !TextUtils.isEmpty(CarouselManager.getInstance().getActiveChannelId()) && CarouselManager.getInstance().getCurrentVideo() != null)
        {
            manager.isFirstClickReport = false;
            TVCommonLog.d("CarouselPlayerManager", (new StringBuilder()).append("______devtester frontscreen_played_counted timestamp: ").append(manager.mPlayTimeSpan).toString());
            Properties properties = new Properties();
            properties.put("play_serial_num", CarouselPlayerManager.mPlaySerialNum);
            properties.put("channel", CarouselManager.getInstance().getActiveChannelId());
            properties.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
            properties.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);
            StatUtil.reportCustomEvent("frontscreen_played_counted", properties);
        }
    }
}
