/*
 * Mirrors pointer hover onto the hovered view's selected state.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.MotionEvent;
import android.view.View;

class FocusHoverListener implements View.OnHoverListener {
    final CircleModeViewText text;

    FocusHoverListener(CircleModeViewText circleModeViewText) {
        this.text = circleModeViewText;
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 9 is MotionEvent.ACTION_HOVER_ENTER and 10 is ACTION_HOVER_EXIT; every branch
            // returns false, so the event is not consumed.
            case 9:
                view.setSelected(true);
                return false;
            case 10:
                view.setSelected(false);
                return false;
            default:
                return false;
        }
    }
}
