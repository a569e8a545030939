package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Click handler that, like the channel retry, reloads the channel list from the server and clears
 * the video view. It does nothing without data logic.
 */
class RetryNextVideoClickListener implements View.OnClickListener {
    final RotatePlayController controller;

    RetryNextVideoClickListener(RotatePlayController paramRotatePlayController) {
        this.controller = paramRotatePlayController;
    }

    @Override
    public void onClick(View paramView) {
        TVCommonLog.i("RotatePlayController", "mRetryNextVideoListener");
        if (this.controller.dataLogic == null) {
            return;
        }
        this.controller.dataLogic.requestChannelsFromServer();
        this.controller.clearVideoView();
    }
}
