/*
 * Reads the current download speed text and pushes it to definitionListener, loadingView and
 * loadingSpeedText, skipping any that are null. It then schedules startupTask one second later.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class SpeedUpdateRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    SpeedUpdateRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        String speedText = videoView.getDownloadSpeedText();
        if (videoView.definitionListener != null) {
            videoView.definitionListener.onDefinitionChanged(speedText);
        }
        if (videoView.loadingView != null) {
            videoView.loadingView.setSpeedText(speedText);
        }
        if (videoView.loadingSpeedText != null) {
            videoView.loadingSpeedText.setText(speedText);
        }
        // If startupTask holds this runnable, this repost refreshes the speed every second until
        // the task is removed from the handler.
        videoView.getHandler().postDelayed(videoView.startupTask, 1000);
    }
}
