package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

import java.lang.ref.WeakReference;

class VideoContainerFocusListener implements View.OnFocusChangeListener {
    private WeakReference<SelectAndSeeActivity> activityRef;

    public VideoContainerFocusListener(SelectAndSeeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TVCommonLog.d("SelectAndSeeActivity", "mVideoContainerFocusListener onFocusChange -->" + hasFocus);
        // Nothing happens once the activity is gone. The highlight follows both gain and loss of
        // focus, but the player's controls are hidden only on gain.
        if (activityRef.get() != null) {
            activityRef.get().focusHighlight.onItemFocused(view, hasFocus);
            if (hasFocus) {
                activityRef.get().playerController.hideController();
            }
        }
    }
}
