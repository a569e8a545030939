/*
 * Reschedules the view's hideMenuTask on its handler to serve the menu visibility callbacks:
 * dismiss hides the menu at once, and keepAlive pushes the hide five seconds into the future.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class AutoHideCallback implements MenuVisibilityListener {
    final RotatePlayerVideoView videoView;

    AutoHideCallback(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void dismiss() {
        // Both the show and the hide tasks are removed first, so a queued show cannot run after
        // this hide.
        videoView.getHandler().removeCallbacks(videoView.hideMenuTask);
        videoView.getHandler().removeCallbacks(videoView.showMenuTask);
        videoView.getHandler().post(videoView.hideMenuTask);
    }

    @Override
    public void keepAlive() {
        videoView.getHandler().removeCallbacks(videoView.hideMenuTask);
        videoView.getHandler().removeCallbacks(videoView.showMenuTask);
        // Each call restarts the 5000 ms countdown. For example, calls at 0 s and 3 s hide the
        // menu at 8 s.
        videoView.getHandler().postDelayed(videoView.hideMenuTask, 5000);
    }
}
