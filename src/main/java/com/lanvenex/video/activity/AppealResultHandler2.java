/*
 * Turns an appeal result, delivered as a Message on this handler's thread, into a top toast on the
 * performance-testing activity. Code 0 shows the failed text, 1 shows the success text and 2 shows
 * the repeat text. Any other code, or a null message, does nothing.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.ui.ResHelper;

class AppealResultHandler2 extends Handler {

    /**
     * Held strongly, so the activity stays reachable while messages for this handler are still
     * queued.
     */
    final PlayerPerformanceTestingActivity activity;

    AppealResultHandler2(PlayerPerformanceTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg) {
            switch (msg.what) {
                case 0:
                    // Each text is found by resource name at runtime through ResHelper rather than
                    // by a compiled R id.
                    activity.showToastTipsTop(activity.getResources().getString(
                            ResHelper.getStringResIDByName(activity,
                                    "video_player_error_appeal_failed")));
                    break;
                case 1:
                    // 申诉成功
                    activity.showToastTipsTop(activity.getResources().getString(
                            ResHelper.getStringResIDByName(activity,
                                    "video_player_error_appeal_success")));
                    // Only success sets the flag, and nothing here resets it.
                    activity.unused = true;
                    break;
                case 2:
                    activity.showToastTipsTop(activity.getResources().getString(
                            ResHelper.getStringResIDByName(activity,
                                    "video_player_error_appeal_repeat")));
                    break;
                default:
                    break;
            }
        }
    }

}
