/*
 * On click, starts a new team detail request and then shows the loading state, so the loading view
 * appears while the response is pending.
 */
package com.lanvenex.video.activity;

import android.view.View;

class SportTeamDetailRefreshListener implements View.OnClickListener {
    final SportTeamDetailActivity activity;

    SportTeamDetailRefreshListener(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.requestTeamDetail();
        this.activity.showLoading();
    }
}
