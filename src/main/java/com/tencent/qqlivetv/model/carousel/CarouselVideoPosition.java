/*
 * Estimates the current carousel video's playback position from the wall clock, refreshed every
 * second on the main looper by PositionUpdateTask. onStartPlay and resume derive startTime and
 * endTime from the player's position and duration. Each tick sets position to now minus startTime
 * and calls onPlayComplete once startTime plus position reaches endTime. onPlayComplete clears the
 * times, stops the ticks, sets finished and passes the paused flag to every registered
 * VideoEndListener. getInstance gives a lazily created shared instance.
 */
package com.tencent.qqlivetv.model.carousel;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarouselVideoPosition
{

    private static CarouselVideoPosition instance = null;
    private List<VideoEndListener> listeners;
    Handler handler;
    long startTime;
    Runnable updateRunnable;
    boolean paused;
    long endTime;
    /**
     * Elapsed milliseconds, or -1 when unknown; updatePosition decides which values get stored
     * here.
     */
    long position;
    TVK_IMediaPlayer player;
    boolean finished;

    public CarouselVideoPosition()
    {
        super();
        finished = false;
        position = 0L;
        updateRunnable = new PositionUpdateTask(this);
        handler = new Handler(Looper.getMainLooper());
        finished = false;
        paused = false;
        startTime = -1L;
        endTime = -1L;
        updatePosition(-1L);
        listeners = new ArrayList<>();
    }

    public static CarouselVideoPosition getInstance()
    {
        if (instance == null)
            instance = new CarouselVideoPosition();
        return instance;
    }

    private void notifyVideoEnd(boolean flag)
    {
        VideoEndListener videoendlistener;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); videoendlistener.OnVideoEnd(flag))
            videoendlistener = (VideoEndListener)iterator.next();

    }

    public void addListener(VideoEndListener videoendlistener)
    {
        if (videoendlistener == null)
        {
            return;
        } else
        {
            listeners.add(videoendlistener);
            return;
        }
    }

    /**
     * Returns -1 after completion or while the position is unknown, and otherwise adds 2000 ms, so
     * a stored position of 5000 reports 7000.
     */
    public long getDisplayPosition()
    {
        if (finished || position == -1L)
            return -1L;
        else
            return position + 2000L;
    }

    public void onPlayComplete()
    {
        startTime = -1L;
        endTime = -1L;
        updatePosition(-1L);
        handler.removeCallbacks(updateRunnable);
        finished = true;
        notifyVideoEnd(paused);
        TVCommonLog.d("CarouselVideoPositionLogic", "mUpdateRunnable \u64AD\u653E\u5B8C\u6BD5");
    }

    public void onStartPlay(TVK_IMediaPlayer tvk_imediaplayer)
    {
        player = tvk_imediaplayer;
        finished = false;
        handler.removeCallbacks(updateRunnable);
        if (player != null)
        {
            // Subtracting the player's position from the clock puts startTime at the video's
            // start. For example, 30000 ms into a 100000 ms video at wall time T gives startTime
            // T-30000 and endTime T+70000.
            startTime = System.currentTimeMillis() - (long)player.getCurrentPostion();
            endTime = (System.currentTimeMillis() - (long)player.getCurrentPostion()) + (long)player.getDuration();
            handler.post(updateRunnable);
        }
        TVCommonLog.d("CarouselVideoPositionLogic", "onStartPlay");
    }

    public void pause()
    {
        paused = true;
    }

    public void reset()
    {
        startTime = -1L;
        endTime = -1L;
        updatePosition(-1L);
        handler.removeCallbacks(updateRunnable);
    }

    public void resume()
    {
        paused = false;
        if (player != null)
        {
            startTime = System.currentTimeMillis() - (long)player.getCurrentPostion();
            endTime = startTime + (long)player.getDuration();
        }
    }

    public void updatePosition(long l)
    {
        // Keeps the old position for any value below 2000 other than -1, so 1500 is ignored while
        // 2500 or -1 is stored.
        if (l < 2000L && l != -1L)
            return;
        else
            position = l;
    }

}
