/*
 * Turns an appeal outcome, delivered as a Message on the handler's thread, into a top toast on the
 * carousel player activity. The toast text is looked up by resource name at runtime.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.ui.ResHelper;

class CarouselAppealHandler extends Handler {
    final CarouselPlayerActivity activity;

    CarouselAppealHandler(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 0:
                    this.activity.showToastTipsTop(this.activity.getResources().getString(ResHelper.getStringResIDByName(this.activity, "video_player_error_appeal_failed")));
                    return;
                case 1:
                    this.activity.showToastTipsTop(this.activity.getResources().getString(ResHelper.getStringResIDByName(this.activity, "video_player_error_appeal_success")));
                    // Only a successful appeal (1) sets dataLoaded. A failed (0) or repeated (2)
                    // appeal just shows its toast, and any other what value or a null message is
                    // ignored.
                    this.activity.dataLoaded = true;
                    return;
                case 2:
                    this.activity.showToastTipsTop(this.activity.getResources().getString(ResHelper.getStringResIDByName(this.activity, "video_player_error_appeal_repeat")));
                    return;
                default:
                    return;
            }
        }
    }
}
