/*
 * Cancel button on the network error page: clears focus from the button and closes the player
 * through videoFinish(false). It reaches the activity through the NetworkChangeReceiver that
 * installed it.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ErrorPageCancelClickListener implements View.OnClickListener {
    final NetworkChangeReceiver mReceiver;

    ErrorPageCancelClickListener(NetworkChangeReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void onClick(View v) {
        TVCommonLog.i("PlayerActivity", "### PlayerActivity ErrPage press cancel.");
        v.clearFocus();
        mReceiver.mActivity.videoFinish(false);
    }

}
