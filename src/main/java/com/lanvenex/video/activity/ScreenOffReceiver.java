/*
 * On a screen-off broadcast, closes the player through videoFinish(false). The isFinishing check
 * skips this when the activity is already finishing, so a late broadcast does not end it twice.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;

class ScreenOffReceiver extends BroadcastReceiver {
    final PlayerActivity mActivity;

    ScreenOffReceiver(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i("PlayerActivity", "mScreenOffReceiver onReceive");
        if (!mActivity.isFinishing()) {
            mActivity.videoFinish(false);
        }
    }

}
