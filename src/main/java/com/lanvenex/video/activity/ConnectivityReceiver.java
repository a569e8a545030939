/*
 * Reacts to connectivity-change broadcasts for the carousel player activity by checking the
 * system's active network. When one is available it only logs. When none is, it releases the video
 * view, hides the prepare layer and shows a network-disconnected error with a retry listener.
 * Those UI steps run only when the error view, video view, prepare loading image and prepare
 * layout are all non-null; otherwise an error line is logged instead.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

class ConnectivityReceiver extends BroadcastReceiver {

    ConnectivityReceiver(CarouselPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i(CarouselPlayerActivity.logTag, "### CarouselPlayerActivity receive CONNECTIVITY_CHANGE broadcast.");
        // Stays false unless an active network reports itself available, so a missing connectivity
        // service and no active network both count as disconnected.
        boolean connected = false;

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                connected = true;
            }
        }

        if (connected) {
            TVCommonLog.i(CarouselPlayerActivity.logTag, "### CarouselPlayerActivity receive CONNECTIVITY_CHANGE connected.");
            return;
        } else {
            TVCommonLog.i(CarouselPlayerActivity.logTag, "### CarouselPlayerActivity receive CONNECTIVITY_CHANGE disconnected.");

            if (activity.errorView != null && activity.videoView != null
                    && activity.prepareLoadingImage != null && activity.prepareLayout != null) {
                // The order matters: the player is released and the prepare layer hidden before
                // the disconnect error and its retry handler are shown.
                activity.videoView.recycle(0);
                activity.hidePrepareLayer();
                // The retry listener gets this receiver, not the activity, so it reaches the
                // activity through the field below.
                activity.errorView.setRetryListener(new CarouselRetryClickListener(this));
                PlayerUtil.showNetworkDisconnected(activity.getApplicationContext(), activity.errorView, 3);
            } else {
                TVCommonLog.e(CarouselPlayerActivity.logTag, "### CarouselPlayerActivity UI err.");
            }
        }
    }

    final CarouselPlayerActivity activity;
}
