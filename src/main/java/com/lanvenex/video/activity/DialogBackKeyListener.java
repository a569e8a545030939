/*
 * Key callback that sends Back or Escape presses to the activity's onBackPressed while
 * mH5RecommendDialog is showing.
 */
package com.lanvenex.video.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qqlivetv.widget.KeyEventCallback;

class DialogBackKeyListener implements KeyEventCallback {
    final PlayerActivity mActivity;

    DialogBackKeyListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is acted on, so one press calls onBackPressed once and not again on
        // release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_BACK:
                    if (mActivity.mH5RecommendDialog.isShowing()) {
                        mActivity.onBackPressed();
                    }
                break;
            }
        }
        // Every key event is reported as consumed, whether it was acted on or not.
        return true;
    }

}
