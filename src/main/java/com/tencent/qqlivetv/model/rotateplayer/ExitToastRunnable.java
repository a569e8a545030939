/*
 * Handles a back press in two steps, toggling backEnabled on each run. A run that finds the flag
 * set clears it, schedules exitTask five seconds later and asks vipListener to show the exit toast
 * string.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.os.Handler;

import com.lanvenex.utils.ui.ResHelper;

class ExitToastRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    ExitToastRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        Handler handler = videoView.getHandler();
        if (handler != null) {
            // Cancelling first keeps at most one exitTask pending.
            handler.removeCallbacks(videoView.exitTask);
            // When backEnabled is already false, this run only sets it back to true. It shows no
            // toast and leaves exitTask cancelled.
            if (!videoView.backEnabled) {
                videoView.backEnabled = true;
                return;
            }
            videoView.backEnabled = false;
            videoView.getHandler().postDelayed(videoView.exitTask, 5000);
            if (videoView.vipListener != null) {
                videoView.vipListener.onShowToastInfo(
                        ResHelper.getStringResIDByName(videoView.appContext, "toast_exit"),
                        1);
            }
        }
    }
}
