package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Click handler that reloads the channel list from the server and clears the video view. It does
 * nothing without data logic.
 */
class RetryChannelClickListener implements View.OnClickListener {
    final RotatePlayController controller;

    RetryChannelClickListener(RotatePlayController paramRotatePlayController) {
        this.controller = paramRotatePlayController;
    }

    @Override
    public void onClick(View paramView) {
        TVCommonLog.i("RotatePlayController", "mRetryChannelLisener");
        if (this.controller.dataLogic == null) {
            return;
        }
        this.controller.dataLogic.requestChannelsFromServer();
        this.controller.clearVideoView();
    }
}
