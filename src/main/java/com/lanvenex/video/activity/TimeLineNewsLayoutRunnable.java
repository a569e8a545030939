/*
 * Places the player over the video background area. It makes the control view visible, reads the
 * background's visible rectangle in global coordinates, passes that position and the background's
 * size to the player, then focuses the shadow layout.
 */
package com.lanvenex.video.activity;

import android.graphics.Rect;
import android.view.View;

class TimeLineNewsLayoutRunnable implements Runnable {

    final TimeLineNewsActivity activity;

    TimeLineNewsLayoutRunnable(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public void run() {
        activity.playerControlView.setVisibility(View.VISIBLE);
        Rect rect = new Rect();
        activity.videoBackgroundLayout.getGlobalVisibleRect(rect);
        activity.playerController.setPlayerLayout(rect.left, rect.top, activity.videoBackgroundLayout.getWidth(), activity.videoBackgroundLayout.getHeight(), false);
        activity.shadowLayout.requestFocus();
    }
}
