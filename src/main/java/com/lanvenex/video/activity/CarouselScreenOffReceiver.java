/*
 * Broadcast receiver that closes the carousel player activity on any broadcast it receives. The
 * isFinishing check avoids calling finish again on an activity that is already closing.
 */
package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;

class CarouselScreenOffReceiver extends BroadcastReceiver {
    final CarouselPlayerActivity activity;

    CarouselScreenOffReceiver(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        TVCommonLog.i(CarouselPlayerActivity.logTag, "mScreenOffReceiver onReceive");
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
