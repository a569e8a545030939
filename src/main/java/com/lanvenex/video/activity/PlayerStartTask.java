package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

/**
 * Clears any shown error view, then shows the playback error for the stored start position and
 * duration.
 */
class PlayerStartTask implements Runnable {
    final int duration;
    final SelectAndSeeActivity activity;
    final int startPosition;

    PlayerStartTask(SelectAndSeeActivity activity, int startPosition, int duration) {
        this.activity = activity;
        this.startPosition = startPosition;
        this.duration = duration;
    }

    @Override
    public void run() {
        activity.playerErrorView.hide();
        PlayerUtil.showPlaybackError(activity, activity.playerErrorView, startPosition, duration, true);
    }
}
