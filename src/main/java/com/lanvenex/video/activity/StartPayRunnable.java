/*
 * Opens the H5 payment page for mCoverId and the current vid, forwarding the activity's intent
 * extras. When there is no intent, null is passed as the bundle. The numeric arguments go through
 * unchanged.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanvenex.video.h5.H5Helper;

class StartPayRunnable implements Runnable {
    final PlayerActivity mActivity;

    StartPayRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        Intent intent = mActivity.getIntent();
        String cid = mActivity.mCoverId;
        String vid = mActivity.mVideoView.getVid();
        Bundle bundle = null;

        if (intent != null) {
            bundle = intent.getExtras();
        }

        H5Helper.startPay(mActivity, -1, 1, cid, vid, 
                201, "", bundle);
    }

}
