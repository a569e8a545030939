/*
 * Refresh button handler that sends message 65537, the code TimeLineNewsHandlerCallback maps to a
 * new timeline request with the loading view shown.
 */
package com.lanvenex.video.activity;

import android.view.View;

class TimeLineNewsRefreshClickListener implements View.OnClickListener {

    final TimeLineNewsActivity activity;

    TimeLineNewsRefreshClickListener(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(65537);
    }
}
