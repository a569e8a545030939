/*
 * Finishes SlideOutTask's slide. When the animation ends, the menu is hidden and marked as not
 * showing, and the controller is shown again if the main video is paused.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener {
    final SlideOutTask task;

    SlideOutListener(SlideOutTask slideOutTask) {
        this.task = slideOutTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.task.view.menuView.setVisibility(View.INVISIBLE);
        this.task.view.isMenuShowing = false;
        // A null player, a playing ad or a player that is not paused each skip showing the
        // controller.
        if (this.task.view.mediaPlayer != null && !this.task.view.mediaPlayer.isPlayingAD() && this.task.view.mediaPlayer.isPauseing()) {
            // Removing before posting leaves only one showControllerRunnable queued from this
            // path.
            this.task.view.getHandler().removeCallbacks(this.task.view.showControllerRunnable);
            this.task.view.getHandler().post(this.task.view.showControllerRunnable);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
