/*
 * Switches playback to the channel at videoView.channelIndex. It hides overlays, clamps the index
 * into channelList and calls recycle(1). It then highlights the channel, reports a play statistic
 * and notifies progressListener. Nothing at all happens while progressListener is null.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.LinkedHashMap;
import java.util.Map;

class SwitchChannelRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    SwitchChannelRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        if (videoView.progressListener != null) {
            TVCommonLog.i("RotatePlayerVideoView", "mSwitchChannelRunnable mChannelIndex:" + videoView.channelIndex);
            // Views are hidden even when the list then turns out to be empty and the method
            // returns.
            videoView.hideAllViews();
            if (videoView.channelList == null || videoView.channelList.size() == 0) {
                return;
            }
            if (videoView.errorShown) {
                videoView.errorView.setVisibility(View.GONE);
                videoView.errorShown = false;
            }
            if (videoView.vipTipsShown) {
                videoView.vipTipsView.setVisibility(View.GONE);
                videoView.vipTipsShown = false;
            }
            videoView.loadingPending = false;
            // Example: with 5 channels, an index of -1 becomes 0 and an index of 7 becomes 4, so
            // the get below stays in range.
            if (videoView.channelIndex < 0) {
                videoView.channelIndex = 0;
            } else if (videoView.channelIndex >= videoView.channelList.size()) {
                videoView.channelIndex = videoView.channelList.size() - 1;
            }
            videoView.recycle(1);
            videoView.channelView.setSelectedChannel(videoView.channelIndex);
            // The LinkedHashMap keeps insertion order for the extras sent with the statistic.
            Map<String, String> extras = new LinkedHashMap<String, String>();
            extras.put("ChannelID", videoView.channelList.get(videoView.channelIndex).getChannelId());
            videoView.reportStat(null, null, "watchtv_channel_play", null, null, extras, "start", "play");
            // The listener receives the clamped index, which is also written back to the view.
            videoView.progressListener.onProgress(videoView.channelIndex);
        }
    }
}
