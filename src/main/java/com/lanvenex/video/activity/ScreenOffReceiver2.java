/*
 * Closes RotatePlayActivity through finishWithResult when the broadcast it is registered for
 * arrives; the isFinishing check stops a repeated broadcast during teardown from finishing it
 * twice.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;

class ScreenOffReceiver2 extends BroadcastReceiver {
    final RotatePlayActivity activity;

    ScreenOffReceiver2(RotatePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i("RotatePlayerActivity", "mScreenOffReceiver onReceive");
        if (!activity.isFinishing()) {
            activity.finishWithResult();
        }
    }
}
