/*
 * On a video-info refresh broadcast, releases playback with recycle(0) and sets
 * mVideoView.mCanStart to false. Nothing in this receiver sets the flag back.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoInfoRefreshReceiver extends BroadcastReceiver {
    final PlayerActivity mActivity;

    VideoInfoRefreshReceiver(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mActivity.mVideoView.recycle(0);
        mActivity.mVideoView.mCanStart = false;
    }

}
