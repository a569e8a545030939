/*
 * Reacts to connectivity-change broadcasts while the player runs. With no active, available
 * network, it stops playback, hides the loading view and shows the disconnected error page with
 * retry and cancel handlers. A reconnect is only logged, so recovery waits for the user to press
 * retry.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
    final PlayerActivity mActivity;

    NetworkChangeReceiver(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent arg1) {
        TVCommonLog.i("PlayerActivity", "### PlayerActivity receive CONNECTIVITY_CHANGE broadcast.");
        boolean isNetConnect = false;
        ConnectivityManager connectMgr = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or a null or unavailable active network, counts as
        // disconnected.
        if (connectMgr != null) {
            NetworkInfo nwInfo = connectMgr.getActiveNetworkInfo();
            if (nwInfo != null && nwInfo.isAvailable()) {
                isNetConnect = true;
            }
        }
        if (!isNetConnect) {
            TVCommonLog.i("PlayerActivity", "### PlayerActivity receive CONNECTIVITY_CHANGE disconnected.");
            // All three views must exist before any of them is touched. Otherwise the broadcast is
            // logged and ignored.
            if (mActivity.mErrorView == null || mActivity.mVideoView == null || mActivity.mPrepareLayout == null) {
                TVCommonLog.e("PlayerActivity", "### PlayerActivity UI err.");
                return;
            }
            // Playback is released before the error page appears, which is why the retry handler
            // has to start loading again through initData.
            mActivity.mVideoView.recycle(0);
            mActivity.hideLoading();
            mActivity.mVideoView.clearFocus();
            TVCommonLog.i("PlayerActivity", "### PlayerActivity receive CONNECTIVITY_CHANGE show ErrPage.");

            // Both handlers are given this receiver and reach the activity through
            // mReceiver.mActivity.
            mActivity.mErrorView.setOnRetryListener(new ErrorPageRetryClickListener(this));

            mActivity.mErrorView.setOnCancelListener(new ErrorPageCancelClickListener(this));
            PlayerUtil.showNetworkDisconnected(mActivity.getApplicationContext(),
                    mActivity.mErrorView, 1);
        } else {
            TVCommonLog.i("PlayerActivity", "### PlayerActivity receive CONNECTIVITY_CHANGE connected.");
        }
    }

}
