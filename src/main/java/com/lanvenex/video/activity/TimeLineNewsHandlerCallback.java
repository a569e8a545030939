/*
 * Dispatches the timeline news page's UI messages. 65537 requests timeline info and shows loading,
 * 65538 hides loading and updates the UI, and 65539 shows an error built from arg1 and arg2.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

class TimeLineNewsHandlerCallback implements Handler.Callback {

    final TimeLineNewsActivity activity;

    TimeLineNewsHandlerCallback(TimeLineNewsActivity timeLineNewsActivity) {
        activity = timeLineNewsActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case returns false, so the message is not marked as handled by this callback.
        switch (msg.what) {
            case 65537:
                activity.requestTimeLineInfo();
                activity.showLoading();
                return false;
            case 65538:
                activity.hideLoading();
                activity.updateUi();
                return false;
            case 65539:
                activity.showError(msg.arg1, msg.arg2);
                return false;
            default:
                return false;
        }
    }
}
