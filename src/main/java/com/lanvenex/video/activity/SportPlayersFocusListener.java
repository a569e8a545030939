/*
 * Logs every focus change of the attached view. Only when focus is gained does it focus the status
 * bar for this package under SportPlayersActivity's simple name and record that focused state on
 * the activity. Losing focus is only logged.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.log.TVCommonLog;

class SportPlayersFocusListener implements View.OnFocusChangeListener {
    final SportPlayersActivity activity;

    SportPlayersFocusListener(SportPlayersActivity paramSportPlayersActivity) {
        this.activity = paramSportPlayersActivity;
    }

    public void onFocusChange(View view, boolean b) {
        TVCommonLog.d(SportPlayersActivity.TAG, "SurfaceView focus " + b);
        if (b) {
            StatusBarControlProxy.getInstance().focusStatusBar(this.activity.getPackageName(), SportPlayersActivity.class.getSimpleName());
            this.activity.setStatusbarFocusState(true);
        }
    }
}
