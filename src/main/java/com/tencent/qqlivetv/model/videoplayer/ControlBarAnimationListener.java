/*
 * Animation listener that acts only when an animation ends, and reaches the QQVODView through the
 * HidePanelTask it was built with.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the menu has slid out it is hidden, and a paused main video brings the control bar back.
 */
class ControlBarAnimationListener implements Animation.AnimationListener {
    final HidePanelTask task;

    ControlBarAnimationListener(HidePanelTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        QQVODView view = task.view;
        view.mMenuView.setVisibility(View.INVISIBLE);
        view.mChannelMenuView.setVisibility(View.GONE);
        view.mIsMenuShowing = false;
        // The control bar comes back only when a player exists, no ad is playing and playback is
        // paused; during playback it stays hidden.
        if (view.mTVK_IMediaPlayer != null && !view.mTVK_IMediaPlayer.isPlayingAD() && view.mTVK_IMediaPlayer.isPauseing()) {
            view.showControlBar(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
