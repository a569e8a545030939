/*
 * Click handler on the player detail screen that hides the status bar and then opens the feedback
 * activity, marked as a direct feedback entry through the isDirectFeedBack extra.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
    final SportPlayerDetailActivity activity;

    FeedBackClickListener(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideStatusBar();
        Intent feedBackIntent = new Intent(activity, FeedBackNewActivity.class);
        feedBackIntent.putExtra("isDirectFeedBack", true);
        activity.startActivity(feedBackIntent);
    }
}
