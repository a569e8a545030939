/*
 * Live status listener that, on LivePoller.STATUS_TWO, opens LiveNotifyDialogActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and then stops the activity's live notify timer. Other statuses are
 * ignored.
 */
package com.lanvenex.video.activity;

import android.content.Intent;

import com.tencent.qqlive.utils.LivePoller;
import com.tencent.qqlive.utils.StatusListener;

class PlayerLiveNotifyListener implements StatusListener {
  final PlayerActivity activity;

  PlayerLiveNotifyListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStatus(int status) {
    if (status == LivePoller.STATUS_TWO) {
      Intent intent = new Intent(activity.getApplicationContext(), LiveNotifyDialogActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
      activity.mLiveNotifyTimer.stop();
    }
  }
}
