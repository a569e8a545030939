/*
 * Shows autoHideSeconds in tipsTimeText, decrements the field and schedules tipsTask one second
 * later. For example, 5 is shown and the field then holds 4.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class CountdownRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    CountdownRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        videoView.tipsTimeText.setText(String.valueOf(videoView.autoHideSeconds));
        videoView.autoHideSeconds--;
        videoView.getHandler().postDelayed(videoView.tipsTask, 1000);
    }
}
