/*
 * Turns appeal outcome messages posted to this handler into top toasts on PlayerActivity, looking
 * the text up by resource name each time one is shown. msg.what picks the text: 0 is failed, 1 is
 * success and 2 is repeat. Any other code, or a null message, shows nothing.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.ui.ResHelper;

class AppealResultHandler extends Handler {
    final PlayerActivity mActivity;

    AppealResultHandler(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 0:
                    mActivity.showToastTipsTop(mActivity.getResources().getString(ResHelper.getStringResIDByName(mActivity, "video_player_error_appeal_failed")));
                    break;
                case 1:
                    mActivity.showToastTipsTop(mActivity.getResources().getString(ResHelper.getStringResIDByName(mActivity, "video_player_error_appeal_success")));
                    // Only a successful appeal sets mIsHandlerBusy, and nothing in this handler
                    // clears it.
                    mActivity.mIsHandlerBusy = true;
                    break;
                case 2:
                    mActivity.showToastTipsTop(mActivity.getResources().getString(ResHelper.getStringResIDByName(mActivity, "video_player_error_appeal_repeat")));
                    break;
            }
        }
    }

}
