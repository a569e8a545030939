/*
 * Reload button for SelectAndSeeActivity. It posts message 65536, which the message callback
 * handles by showing the loading view and requesting the data again.
 */
package com.lanvenex.video.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SelectAndSeeActivity activity;

    RefreshClickListener(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.sendEmptyMessage(65536);
    }
}
