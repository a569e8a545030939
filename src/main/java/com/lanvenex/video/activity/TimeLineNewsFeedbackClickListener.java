/*
 * Opens FeedBackNewActivity with isDirectFeedBack set to true from the timeline news page. Unlike
 * the sport teams version, it leaves the status bar as it is.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class TimeLineNewsFeedbackClickListener implements View.OnClickListener {

    final TimeLineNewsActivity activity;

    TimeLineNewsFeedbackClickListener(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public void onClick(View v) {
        Intent fbIntent = new Intent(activity, FeedBackNewActivity.class);
        fbIntent.putExtra("isDirectFeedBack", true);
        activity.startActivity(fbIntent);
    }
}
