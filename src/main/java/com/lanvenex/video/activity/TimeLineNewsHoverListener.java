/*
 * Makes pointer hover drive focus and the focus highlight on timeline items.
 */
package com.lanvenex.video.activity;

import android.view.MotionEvent;
import android.view.View;

class TimeLineNewsHoverListener implements View.OnHoverListener {

    final TimeLineNewsActivity activity;

    TimeLineNewsHoverListener(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Focus is requested on every hover event. 9 (ACTION_HOVER_ENTER) and 10
        // (ACTION_HOVER_EXIT) switch the highlight on and off, and returning false leaves the
        // event unconsumed.
        v.requestFocus();
        switch (event.getAction()) {
            case 9:
                activity.focusHighlight.onItemFocused(v, true);
                break;
            case 10:
                activity.focusHighlight.onItemFocused(v, false);
                break;
        }
        return false;
    }
}
