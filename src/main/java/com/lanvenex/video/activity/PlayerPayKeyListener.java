/*
 * Dialog key listener that acts only on the release of Enter or the D-pad center. With showPay
 * set, it starts the H5 pay page for the current cover and vid, reports the preview OK click and
 * leaves the page. Otherwise it dismisses the dialog and restarts the video from position 0.
 */
package com.lanvenex.video.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lanvenex.video.h5.H5Helper;

/**
 * 播放页，付费键监听选择购买
 */
class PlayerPayKeyListener implements DialogInterface.OnKeyListener {
  final PlayerActivity activity;
  final boolean showPay;

  PlayerPayKeyListener(PlayerActivity activity, boolean showPay) {
    this.activity = activity;
    this.showPay = showPay;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Key-down events and all other keys return false, so the dialog handles them itself.
    if (event.getAction() != KeyEvent.ACTION_UP
            || (keyCode != KeyEvent.KEYCODE_ENTER
            && keyCode != KeyEvent.KEYCODE_DPAD_CENTER)) {
      return false;
    }
    if (showPay) {
      // mIsExiting makes the pay path run only once; later presses while the page is exiting are
      // consumed without effect.
      if (!activity.mIsExiting) {
        activity.mIsExiting = true;
        H5Helper.startPay(activity, -1, 1, activity.mCoverId,
                activity.mVideoView.getVid(), 201, "",
                activity.getIntent().getExtras());
        activity.reportPreviewOkClick();
        activity.onBackPressed();
      }
    } else {
      dialog.dismiss();
      if (activity.mVideoView != null) {
        activity.mVideoView.seekToPosition(0);
        activity.mVideoView.reportEventWithType("PlayerActivity", "event_player_ok_clicked", null, "click");
        return true;
      }
    }
    return true;
  }
}
