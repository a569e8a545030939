package com.lanvenex.video.activity;

import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayReportRequest;

/**
 * Sends a play report for the current vid and cid to the host chosen by the license tag. It tells
 * the UI handler the outcome: message 1 on success, 0 on failure.
 */
class ProjectionLicenseCheckTask implements Runnable {
  final ProjectionPlayerActivity activity;
  
  ProjectionLicenseCheckTask(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
	PlayReportRequest.selectReportHost(GlobalCompileConfig.getLicenseTag());
    if ((new PlayReportRequest(this.activity.playControl.getVid(), this.activity.playControl.getCid())).sendReport()) {
      // Message 1 matches ProjectionPlayerHandler's success case, which also marks data as loaded.
      this.activity.uiHandler.sendEmptyMessage(1);
      return;
    } 
    this.activity.uiHandler.sendEmptyMessage(0);
  }
}
