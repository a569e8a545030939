/*
 * Dismiss listener for the preview tips that clears mAllowMenuTips and then tells the activity
 * that the preview tips are no longer shown.
 */
package com.lanvenex.video.activity;

import android.content.DialogInterface;

/**
 * 播放页，预览提示消失的时候
 */
class PlayerPreviewDismissListener implements DialogInterface.OnDismissListener {
  final PlayerActivity activity;

  PlayerPreviewDismissListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.mAllowMenuTips = false;
    activity.onShowPreviewTips(false);
  }
}
