package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

/**
 * Shows the error view, hidden while the page was cleared, with the playback error of the stored
 * model (startPosition) and code (duration).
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
        activity.playerErrorView.show();
        PlayerUtil.showPlaybackError(activity, activity.playerErrorView, startPosition, duration, true);
    }
}
