/*
 * Retry action for the disconnected page shown by ConnectivityReceiver2. It hides the error view,
 * gives focus back to the video view and restarts it, then resumes the player that was paused when
 * the network dropped.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ErrorRetryClickListener implements View.OnClickListener {
    final ConnectivityReceiver2 receiver;

    ErrorRetryClickListener(ConnectivityReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        TVCommonLog.i("RotatePlayerActivity", "### PlayerActivity ErrPage press retry.");
        view.clearFocus();
        // 8 is View.GONE, so the error view stops taking layout space as well as disappearing.
        receiver.activity.errorView.setVisibility(8);
        if (receiver.activity.videoView != null) {
            receiver.activity.videoView.requestFocus();
            receiver.activity.videoView.restart();
        }
        receiver.activity.player.resume();
    }
}
