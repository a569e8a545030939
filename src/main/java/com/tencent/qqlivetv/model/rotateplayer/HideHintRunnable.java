/*
 * Makes nextVideoTipsView INVISIBLE, which keeps its layout space, unlike the GONE used for
 * tipsView.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

class HideHintRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    HideHintRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        videoView.nextVideoTipsView.setVisibility(View.INVISIBLE);
    }
}
