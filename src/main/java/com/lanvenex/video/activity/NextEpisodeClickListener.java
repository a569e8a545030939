/*
 * Retry click on the error view. Error code 12 only resets the database state. Any other code
 * hides the error, saves the current vid into the intent, rewinds to 0, shows loading and reloads
 * through initData.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.view.View;

class NextEpisodeClickListener implements View.OnClickListener{

    final PlayerActivity activity;

    NextEpisodeClickListener(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mErrorView.getErrorCode() == 12) {
            activity.resetDbState();
            return;
        }
        v.clearFocus();
        activity.mErrorView.hide();
        String vid = activity.mVideoView.getVid();
        if (!TextUtils.isEmpty(vid)) {
            activity.getIntent().putExtra("video_id", vid);
        }
        activity.mVideoView.seekToPosition(0);
        activity.mVideoView.requestFocus();
        activity.mIsPlayFail = false;
        activity.showLoading();
        activity.initData();
    }
}
