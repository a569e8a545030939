/*
 * Consumes only back-key releases. It cancels pending tips tasks, posts hideTipsTask and then
 * tells backListener to finish. Every other key or action returns false, so normal handling
 * continues.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;
import android.view.View;

class RotatePlayerKeyListener implements View.OnKeyListener {
    final RotatePlayerVideoView videoView;

    RotatePlayerKeyListener(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Back key-down is passed through as well, so only the release acts and one press takes
        // effect once.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        videoView.getHandler().removeCallbacks(videoView.showTipsTask);
        videoView.getHandler().removeCallbacks(videoView.hideTipsTask);
        videoView.getHandler().removeCallbacks(videoView.tipsTask);
        videoView.getHandler().post(videoView.hideTipsTask);
        if (videoView.backListener != null) {
            videoView.backListener.onFinish();
        }
        return true;
    }
}
