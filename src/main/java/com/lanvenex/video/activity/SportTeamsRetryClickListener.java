/*
 * Retry button handler that sends message 65540 to the activity's handler, first removing any
 * queued copy so rapid clicks leave only one pending. Without a handler, nothing happens.
 */
package com.lanvenex.video.activity;

import android.view.View;

class SportTeamsRetryClickListener implements View.OnClickListener {

    final SportTeamsActivity activity;

    SportTeamsRetryClickListener(SportTeamsActivity sportTeamsActivity) {
        activity = sportTeamsActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.handler != null) {
            activity.handler.removeMessages(65540);
            activity.handler.sendEmptyMessage(65540);
        }
    }
}
