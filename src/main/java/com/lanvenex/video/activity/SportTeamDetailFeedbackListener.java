/*
 * Opens FeedBackNewActivity from the team detail screen with isDirectFeedBack set to true. The
 * activity's status bar is hidden before the new activity starts.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class SportTeamDetailFeedbackListener implements View.OnClickListener {
    final SportTeamDetailActivity activity;

    SportTeamDetailFeedbackListener(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.hideStatusBar();
        Intent intent = new Intent(this.activity, FeedBackNewActivity.class);
        intent.putExtra("isDirectFeedBack", true);
        this.activity.startActivity(intent);
    }
}
