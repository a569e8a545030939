/*
 * Maps touch gestures on the player view to playback actions. onDown toggles between pause and
 * play outside ads. onSingleTapUp only consumes the tap, and onLongPress opens the menu. Each
 * action needs mTVK_IMediaPlayer to be non-null; without it, only the true return values remain.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final QQVODView view;

    protected PlayerGestureListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (view.mTVK_IMediaPlayer != null && !view.mTVK_IMediaPlayer.isPauseing()) {
            // When playing with mSpeedStatus 2 on a CHIQ platform, the control bar is hidden
            // before the toggle below.
            if (view.mSpeedStatus == 2) {
                if (!Cocos2dxHelper.getPt().equals("CH") && Cocos2dxHelper.getPt().equals("CHIQ")) {
                    view.hideControlBar(true);
                }
            }
        }
        // Outside ads, a down toggles playback: if playing, hide the bar and call
        // pausePlayer(true); if paused, hide mPauseMind and call startPlayer.
        if (view.mTVK_IMediaPlayer != null && !view.mTVK_IMediaPlayer.isPlayingAD()) {
            if (!view.mTVK_IMediaPlayer.isPauseing()) {
                view.hideControlBar(true);
                view.pausePlayer(true);
            } else {
                view.mPauseMind.setVisibility(View.INVISIBLE);
                view.startPlayer();
            }

        }
        // The down is reported as handled even during ads or with no player.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Outside ads, a long press cancels the pending hide callbacks and hides the top, bottom
        // and seek-tip layouts. It then opens the menu through mMenuClickListener when set, and
        // otherwise through showMenu.
        if (view.mTVK_IMediaPlayer != null && !view.mTVK_IMediaPlayer.isPlayingAD()) {
            view.getHandler().removeCallbacks(view.mHideControlBarRunnable);
            view.getHandler().removeCallbacks(view.mHideMenuRunnable);
            view.mTopLayout.setVisibility(View.INVISIBLE);
            view.mBottomLayout.setVisibility(View.INVISIBLE);
            if (view.mRewindForwardLayout != null && view.mRewindForwardLayout.getVisibility() == View.VISIBLE) {
                view.mRewindForwardLayout.setVisibility(View.INVISIBLE);
            }
            if (view.mMenuClickListener == null) {
                view.showMenu();
            } else {
                view.mMenuClickListener.OnMenuClicked();
            }
        }
    }
}
