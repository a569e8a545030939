/*
 * When the attached view gains focus, moves focus to the status bar for this package under
 * SportTeamDetailActivity.TAG and records that state on the activity.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;

class SportTeamDetailFocusListener implements View.OnFocusChangeListener {
    final SportTeamDetailActivity activity;

    SportTeamDetailFocusListener(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    public void onFocusChange(View paramView, boolean paramBoolean) {
        if(paramBoolean){
            // No status bar focus happens while the player controller or the error view is
            // visible, and losing focus does nothing.
            if(this.activity.playerControlerView.getVisibility() == View.VISIBLE){
                return;
            }

            if(this.activity.playerErrorView.getVisibility() == View.VISIBLE){
                return;
            }

            StatusBarControlProxy.getInstance().focusStatusBar(this.activity.getPackageName(), SportTeamDetailActivity.TAG);
            this.activity.setStatusbarFocusState(true);
        }
    }
}
