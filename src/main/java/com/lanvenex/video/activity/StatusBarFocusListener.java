/*
 * When the watched view gains focus while neither the player controller nor the error view is
 * visible, focus is handed to the status bar for this package and activity, and the activity
 * records that the status bar is focused.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;

class StatusBarFocusListener implements View.OnFocusChangeListener {
    final SportPlayerDetailActivity activity;

    StatusBarFocusListener(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus || activity.controllerView.getVisibility() == View.VISIBLE
                || activity.errorView.getVisibility() == View.VISIBLE) {
            return;
        }
        StatusBarControlProxy.getInstance().focusStatusBar(activity.getPackageName(), SportPlayerDetailActivity.class.getSimpleName());
        activity.setStatusbarFocusState(true);
    }
}
