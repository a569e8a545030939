/*
 * License check task for the player page that sends a play report for the video view's vid and cid
 * and passes the result to the UI handler: message 1 when sendReport returns true, and 0
 * otherwise.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayReportRequest;

/**
 * 播放页，开始播放前的权限校验
 */
class PlayerLicenseCheckRunnable implements Runnable {
  final PlayerActivity activity;

  PlayerLicenseCheckRunnable(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    boolean noError = false;
    // With no video view the check counts as failed, so 0 is sent and no request is built.
    if (activity.mVideoView == null) {
      noError = false;
    } else {
      // The report host must be chosen from the license tag before the request is built.
      PlayReportRequest.selectReportHost(GlobalCompileConfig.getLicenseTag());
      PlayReportRequest request = new PlayReportRequest(activity.mVideoView.getVid(), activity.mVideoView.getCid());
      noError = request.sendReport();
    }
    activity.mUiHandler.sendEmptyMessage(noError ? 1 : 0);
  }
}
