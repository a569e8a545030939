/*
 * Seeks by touch. A down maps its x fraction onto both the bar scale (mFakeDuration) and the real
 * duration, moves both seek bars and seeks the player. Move and up are consumed without any
 * action.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.MotionEvent;
import android.view.View;

class SeekBarTouchListener implements View.OnTouchListener {
    final QQVODView view;

    SeekBarTouchListener(QQVODView view) {
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean retval = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                double d1 = (double) event.getX() / v.getWidth();
                int progress = 0;
                int secondaryProgress = 0;

                // This is the same lazy mFakeDuration as in the hover listener; e.g. a duration of
                // 5,400,000 gives 6000.
                if (view.mFakeDuration == 0) {
                    view.mFakeDuration = view.getDuration() / 900;
                    if (view.mFakeDuration > 10000) {
                        view.mFakeDuration = 10000;
                    }
                }

                // progress is in bar units and secondaryProgress is in duration units; at d1 0.5
                // with the values above they are 3000 and 2,700,000.
                progress = (int) (view.mFakeDuration * d1);
                secondaryProgress = (int) (view.getDuration() * d1);

                view.updateSeekBar(progress, view.mSeekbar, false);
                view.updateSeekBar(progress, view.mSeekbar, false);
                view.updateSeekBar(progress, view.mSecondSeekbar, false);
                view.seekTo(secondaryProgress);
                retval = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                retval = true;
                break;
        }
        return retval;
    }
}
