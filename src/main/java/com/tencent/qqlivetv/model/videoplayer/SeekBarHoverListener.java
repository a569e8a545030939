/*
 * Shows a time tip over the seek bar while a pointer hovers. Enter shows mRewindForwardLayout and
 * exit hides it. Move writes the time under the pointer into the tip and places the tip just right
 * of the pointer, above the bottom bar. Other hover actions return false.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class SeekBarHoverListener implements View.OnHoverListener {
    final QQVODView view;

    SeekBarHoverListener(QQVODView view) {
        this.view = view;
    }

    public boolean onHover(View v, MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_EXIT:
                view.mRewindForwardLayout.setVisibility(View.INVISIBLE);
                ret = true;
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                view.mRewindForwardLayout.setVisibility(View.VISIBLE);
                ret = true;
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                // d1 is the pointer's fraction of the bar width; e.g. x 480 on a 1920-wide bar
                // gives 0.25.
                double d1 = (double) event.getX() / v.getWidth();
                int secondaryProgress = 0;

                // mFakeDuration is filled lazily (duration / 900, capped at 10000) and shared with
                // SeekBarTouchListener; e.g. 5,400,000 ms gives 6000.
                if (view.mFakeDuration == 0) {
                    view.mFakeDuration = view.getDuration() / 900;
                    if (view.mFakeDuration > 10000) {
                        view.mFakeDuration = 10000;
                    }
                }

                // The time under the pointer; e.g. 0.25 of 5,400,000 ms is 1,350,000.
                secondaryProgress = (int) (view.getDuration() * d1);

                view.mSpeedTimeText.setText(view.formatSeekTime(secondaryProgress));
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.mRewindForwardLayout.getLayoutParams();
                p.leftMargin = (int) (event.getX()) + 2;
                // The tip sits above half the bottom bar's height, plus the episode strip's height
                // when paused full screen, plus 2 px.
                int bottom = view.mBottomLayout.getHeight() / 2;
                boolean paused = view.isFullscreenPause();
                int bottom2 = 0;
                if (paused) {
                    bottom2 = view.mBottomEpisodeLayout.getHeight();
                }
                p.bottomMargin = bottom + bottom2 + 2;
                view.mRewindForwardLayout.requestLayout();
                ret = true;
                break;
        }
        return ret;
    }
}
