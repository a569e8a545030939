/*
 * Reacts to connectivity broadcasts for RotatePlayActivity. When a usable network is reported it
 * only logs. Otherwise it pauses the player, hides the loading indicator, takes focus from the
 * video view and shows the network-disconnected page in the activity's error view. That page gets
 * a retry listener and a feedback listener, each built with this receiver so that both reach the
 * same activity.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

class ConnectivityReceiver2 extends BroadcastReceiver {
    final RotatePlayActivity activity;

    ConnectivityReceiver2(RotatePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i("RotatePlayerActivity", "### RotatePlayActivity receive CONNECTIVITY_CHANGE broadcast.");
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                TVCommonLog.i("RotatePlayerActivity", "### RotatePlayActivity receive CONNECTIVITY_CHANGE connected.");
                return;
            }
        }
        // No connectivity service or no usable network: treat as disconnected
        TVCommonLog.i("RotatePlayerActivity", "### RotatePlayActivity receive CONNECTIVITY_CHANGE disconnected.");
        // Both views are needed for the error page; if either is missing the disconnect is only
        // logged and the player is left untouched.
        if (activity.errorView == null || activity.videoView == null) {
            TVCommonLog.e("RotatePlayerActivity", "### RotatePlayActivity UI err.");
            return;
        }
        // The player is stopped, and the view hides its loading and loses focus; retry resumes.
        activity.player.onPause();
        if (activity.videoView != null) {
            activity.videoView.hideLoading();
        }
        activity.videoView.clearFocus();
        TVCommonLog.i("RotatePlayerActivity", "### PlayerActivity receive CONNECTIVITY_CHANGE show ErrPage.");
        // New listeners are attached on every disconnect, replacing any set before.
        activity.errorView.setRetryListener(new ErrorRetryClickListener(this));
        activity.errorView.setFeedbackListener(new ErrorFeedbackClickListener(this));
        PlayerUtil.showNetworkDisconnected(activity.getApplicationContext(), activity.errorView, 1);
    }
}
