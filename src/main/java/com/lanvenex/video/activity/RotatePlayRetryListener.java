/*
 * Retry action on the loading-error page of RotatePlayActivity. It hides the error view, refocuses
 * and restarts the video view when present, and resumes the player; it does not clear the clicked
 * view's focus first.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class RotatePlayRetryListener implements View.OnClickListener {
    final RotatePlayActivity activity;

    RotatePlayRetryListener(RotatePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TVCommonLog.i("RotatePlayerActivity", "### showLoadingErrorView ErrPage press retry.");
        activity.errorView.setVisibility(8);
        if (activity.videoView != null) {
            activity.videoView.requestFocus();
            activity.videoView.restart();
        }
        activity.player.resume();
    }
}
