package com.lanvenex.video.activity;

import android.view.View;

class TimeLineNewsFocusListener implements View.OnFocusChangeListener {

    final TimeLineNewsActivity activity;

    TimeLineNewsFocusListener(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.focusHighlight.onItemFocused(v, hasFocus);
        // Only gaining focus hides the player's controls; losing focus just updates the highlight.
        if (hasFocus) {
            activity.playerController.hideController();
        }
    }
}
