/*
 * Retry click handler: it requests the player detail again and shows the loading view while the
 * response is awaited.
 */
package com.lanvenex.video.activity;

import android.view.View;

class SportPlayerDetailClickListener implements View.OnClickListener {
    final SportPlayerDetailActivity activity;

    SportPlayerDetailClickListener(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPlayerDetail();
        activity.showLoading();
    }
}
