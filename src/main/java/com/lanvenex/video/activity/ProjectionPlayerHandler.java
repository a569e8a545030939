/*
 * Turns UI-thread messages into top toasts. 0 is the failure toast; 1 is the success toast and
 * also sets the activity's dataLoaded flag; 2 skips the switch and shows the repeat toast. Null
 * messages and other codes show nothing. Strings are looked up by resource name at runtime.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.ui.ResHelper;

// Shows the result of an error appeal request.
class ProjectionPlayerHandler extends Handler {
  final ProjectionPlayerActivity activity;

  ProjectionPlayerHandler(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message) {
    if (message != null)
      switch (message.what) {
      default:
        return;
      case 0:
        this.activity.showToastTipsTop(this.activity.getResources().getString(ResHelper.getStringResIDByName(this.activity, "video_player_error_appeal_failed")));
        return;
      case 1:
        this.activity.showToastTipsTop(this.activity.getResources().getString(ResHelper.getStringResIDByName(this.activity, "video_player_error_appeal_success")));
        this.activity.dataLoaded = true;
        return;
      // Breaking out rather than returning is what lets case 2 reach the repeat toast below the
      // switch.
      case 2:
        break;
      } 
    this.activity.showToastTipsTop(this.activity.getResources().getString(ResHelper.getStringResIDByName(this.activity, "video_player_error_appeal_repeat")));
  }
}
