/*
 * Turns touch gestures on a QQLiveView into control-bar and menu actions by scheduling the view's
 * show and hide tasks on its handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final QQLiveView view;

    protected GestureListener(QQLiveView qqLiveView) {
        super();
        this.view = qqLiveView;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Taps do nothing while the menu is open, with no player, or while paused.
        // ShowControlsRunnable sets isSeekingKeyHeld true and HideControlsRunnable sets it false,
        // so the flag marks whether the bars are shown. Hidden bars are shown now, shown bars only
        // get their hide pushed back, and in both cases they hide 3000 ms after the last tap.
        if (!this.view.isMenuShowing && this.view.mediaPlayer != null && !this.view.mediaPlayer.isPauseing()) {
            if (!this.view.isSeekingKeyHeld) {
                this.view.getHandler().removeCallbacks(this.view.showControllerRunnable);
                this.view.getHandler().removeCallbacks(this.view.hideTitleRunnable);
                this.view.getHandler().post(this.view.showControllerRunnable);
                this.view.getHandler().postDelayed(this.view.hideTitleRunnable, 3000);
            } else {
                this.view.getHandler().removeCallbacks(this.view.showControllerRunnable);
                this.view.getHandler().removeCallbacks(this.view.hideTitleRunnable);
                this.view.getHandler().postDelayed(this.view.hideTitleRunnable, 3000);
            }
        }
        // Every down is reported as handled, including ignored ones.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // Not available during ads. Pending show and hide tasks are cancelled first so they cannot
        // bring the bars back over the menu.
        if (this.view.mediaPlayer != null && !this.view.mediaPlayer.isPlayingAD()) {
            this.view.getHandler().removeCallbacks(this.view.hideTitleRunnable);
            this.view.getHandler().removeCallbacks(this.view.showControllerRunnable);
            this.view.topLayout.setVisibility(4);
            this.view.bottomLayout.setVisibility(4);
            this.view.showMenu();
        }
        super.onLongPress(motionEvent);
    }
}
