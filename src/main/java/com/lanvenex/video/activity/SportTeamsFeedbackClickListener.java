/*
 * Opens the feedback screen from the sport teams page. It first hides the status bar for this
 * package, then starts FeedBackNewActivity with isDirectFeedBack set to true.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;

class SportTeamsFeedbackClickListener implements View.OnClickListener {

    final SportTeamsActivity activity;

    SportTeamsFeedbackClickListener(SportTeamsActivity sportTeamsActivity) {
        activity = sportTeamsActivity;
    }

    @Override
    public void onClick(View v) {
        StatusBarControlProxy.getInstance().hideStatusBar(activity.getPackageName(), "");
        Intent intent = new Intent(activity, FeedBackNewActivity.class);
        intent.putExtra("isDirectFeedBack", true);
        activity.startActivity(intent);
    }
}
