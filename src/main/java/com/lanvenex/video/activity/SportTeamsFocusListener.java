/*
 * When the attached view gains focus and the error view is hidden, focuses the status bar for this
 * package under SportTeamsActivity's simple name and records the state on the activity. Losing
 * focus, or gaining it while the error view shows, does nothing.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;

class SportTeamsFocusListener implements View.OnFocusChangeListener {
    final SportTeamsActivity activity;

    SportTeamsFocusListener(SportTeamsActivity paramSportTeamsActivity) {
        this.activity = paramSportTeamsActivity;
    }

    public void onFocusChange(View paramView, boolean paramBoolean) {
        if(paramBoolean){
            if(this.activity.errorView.getVisibility() == View.VISIBLE){
                return;
            }

            StatusBarControlProxy.getInstance().focusStatusBar(this.activity.getPackageName(), SportTeamsActivity.class.getSimpleName());
            this.activity.setStatusbarFocusState(true);
        }
    }
}
