/*
 * Handles user input from the channel view: channel clicks, channel switches, menu key presses and
 * picks of a video inside a channel. It works directly on the player view's shared fields, such as
 * channelIndex, videoIndex and the flags for shown tips, errors and VIP tips. Playback changes go
 * on to the view's progress listener.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.LinkedHashMap;
import java.util.Map;

class PlayerEventListener
    implements ChannelViewCallback {
    PlayerEventListener(RotatePlayerVideoView rotateplayervideoview)
    {

        super();
        view = rotateplayervideoview;
    }

    @Override
    public void onChannelClick(int i)
    {
        // Every click clears tipsShown. A different channel only updates channelIndex and posts
        // the hide-tips task. Clicking the current channel shows the channel view unless VIP tips
        // are up, and also posts the hide-tips task if an error is showing.
        view.tipsShown = false;
        if(view.channelIndex != i)
        {
            view.channelIndex = i;
            view.getHandler().post(view.hideTipsDelayTask);
        } else
        if(!view.vipTipsShown)
        {
            view.showChannelView();
            if(view.errorShown)
                view.getHandler().post(view.hideTipsDelayTask);
        }
    }

    @Override
    public void onChannelSwitch(int i)
    {
        if(view.progressListener != null)
            view.progressListener.onSeek(i);
    }

    @Override
    public void onMenuKey(int i)
    {
        // The menu opens only when a player exists, no ad is playing, VIP tips are hidden and
        // PreparedRunnable has set playerReady. The pressed key code goes into the report.
        if(view.mediaPlayer == null || view.mediaPlayer.isPlayingAD() || view.vipTipsShown || !view.playerReady) {
        	return;
        }
    	Map extendMap = new LinkedHashMap();
    	extendMap.put("remoterkey", String.valueOf(i));
        view.reportStat(UniformStatConstants.Module.MODULE_ROTATE_PLAYER_SETTINGS.name, null, "watchtv_play_menu_clicked", null, null, extendMap, "click", null);
        view.hideAllViews();
        view.showMenu();
    }

    @Override
    public void onSubChannelClick(int i, int j)
    {
        // A negative channel index, or no progress listener, drops the click before any view state
        // changes.
        if(i < 0 || view.progressListener == null)
            return;
        TVCommonLog.i("RotatePlayerVideoView", "onClickVideo channelIndex:" + i + ",videoIndex:" + j);
        view.hideAllViews();
        // The error and VIP tips views are set to GONE and their flags cleared before the old
        // playback is recycled.
        if(view.errorShown)
        {
            view.errorView.setVisibility(8);
            view.errorShown = false;
        }
        if(view.vipTipsShown)
        {
            view.vipTipsView.setVisibility(8);
            view.vipTipsShown = false;
        }
        // Clearing loadingPending lets the next PreparingRunnable schedule the hide-channel step
        // again for the new video.
        view.loadingPending = false;
        view.recycle(1);
        view.channelIndex = i;
        // Both indices are clamped into their lists. With five channels, i = 7 becomes 4; j = -2
        // becomes video 0.
        if(view.channelIndex < 0)
            view.channelIndex = 0;
        else
        if(view.channelIndex >= view.channelList.size())
            view.channelIndex = -1 + view.channelList.size();
        view.videoIndex = j;
        if(view.videoIndex < 0)
            view.videoIndex = 0;
        else
        if(view.videoIndex >= view.videoList.size())
            view.videoIndex = -1 + view.videoList.size();
        view.channelView.setSelectedChannel(view.channelIndex);
        view.channelView.setSelectedVideo(view.videoIndex);
        // The report is built after clamping, so the vid and channel id come from the entries
        // actually selected.
        Map extendMap = new LinkedHashMap();
        extendMap.put("VID", ((RotateVideo)view.videoList.get(view.videoIndex)).getVid());
        extendMap.put("ChannelID", ((RotatePlayerChannelInfo)view.channelList.get(view.channelIndex)).getChannelId());
        view.reportStat(null, null, "watchtv_video_play", null, null, extendMap, "click", "play");
        view.progressListener.onSizeChanged(view.channelIndex, view.videoIndex);
    }

    private final RotatePlayerVideoView view;
}
