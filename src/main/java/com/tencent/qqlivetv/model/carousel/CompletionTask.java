/*
 * Runs on the UI thread after a video finishes and moves playback on according to the manager's
 * static carousel type. For type 1 it first sends a heartbeat report for the active trailer, if
 * there is one. For every type it then resets mLogoInfo, updates the next video status and clears
 * the playing flag. Type 0 then calls player_start and, when a start time was recorded, reports a
 * completed-play event. Type 1 calls player_trailer_start, and other types stop there.
 */
package com.tencent.qqlivetv.model.carousel;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.report.IrsReporter;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

import java.util.Properties;

class CompletionTask
    implements Runnable
{
    final CompletionListener task;

    CompletionTask(CompletionListener completionlistener)
    {
        super();
        task = completionlistener;
    }

    @Override
    public void run()
    {
        long l;
        if (CarouselPlayerManager.sCarouselType == 1)
        {
            Video video = TrailerVideoDataLogic.getInstance().getActiveTrailer();
            if (video != null)
            {
                // The recorded duration is passed as both the duration and the position arguments.
                TVCommonLog.i(CarouselPlayerManager.TAG, (new StringBuilder()).append("carousel video reportIRSStopPlayer vid: ").append(video.getId()).append(", cid: ").append(video.cover_id).append(", duration: ").append(task.manager.durationFinished).append(", pos: ").append(task.manager.durationFinished).toString());
                IrsReporter.getInstance().reportHeartBeat(video.getId(), video.cover_id, task.manager.durationFinished, task.manager.durationFinished);
            }
        }
        task.manager.mLogoInfo.reset();
        task.manager.updateNextVideoStatus();
        task.manager.mIsPlaying = false;
        if (CarouselPlayerManager.sCarouselType == 0)
        {
            task.manager.player_start();
            l = System.currentTimeMillis();
            if (task.manager.mPlayTimeSpan > 0L)
            {
                long playTimeSpan = task.manager.mPlayTimeSpan;
                Properties properties = new Properties();
                // Elapsed play time is now minus the start time stored by VideoPreparedListener,
                // so a start of 1000 and a now of 61000 give 60000.
                properties.put("play_time_span", (new StringBuilder()).append("").append(l - playTimeSpan).toString());
                properties.put("is_play_completed", "true");
                properties.put("play_serial_num", CarouselPlayerManager.mPlaySerialNum);
                properties.put("channel", CarouselManager.getInstance().getActiveChannelId());
                properties.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
                properties.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);
                StatUtil.reportCustomEvent("frontscreen_played_counted", properties);
            }
        } else
        if (CarouselPlayerManager.sCarouselType == 1)
        {
            task.manager.player_trailer_start();
            return;
        }
    }
}
