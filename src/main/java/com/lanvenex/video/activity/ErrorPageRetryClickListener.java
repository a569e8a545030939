/*
 * Retry button on the network error page: hides the error view, gives focus back to the video
 * view, clears mIsPlayFail and starts loading again through initData.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ErrorPageRetryClickListener implements View.OnClickListener {
    final NetworkChangeReceiver mReceiver;

    ErrorPageRetryClickListener(NetworkChangeReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void onClick(View v) {
        TVCommonLog.i("PlayerActivity", "### PlayerActivity ErrPage press retry.");
        String vid = mReceiver.mActivity.mVideoView.getVid();
        // The current vid is saved into the intent before initData runs. An empty vid leaves the
        // existing "video_id" extra as it was.
        if (!TextUtils.isEmpty(vid))
            mReceiver.mActivity.getIntent().putExtra("video_id", vid);
        v.clearFocus();
        mReceiver.mActivity.mErrorView.setVisibility(View.GONE);
        mReceiver.mActivity.mVideoView.requestFocus();
        mReceiver.mActivity.mIsPlayFail = false;
        mReceiver.mActivity.initData();
    }

}
