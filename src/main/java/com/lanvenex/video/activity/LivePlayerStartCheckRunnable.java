package com.lanvenex.video.activity;

import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.videoplayer.PlayReportRequest;

/**
 * 播放页，开始播放前的权限校验
 */
class LivePlayerStartCheckRunnable implements Runnable {
  final LivePlayerActivity activity;

  LivePlayerStartCheckRunnable(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The report host is chosen from the license tag before the request is built. The result reaches the UI handler as
    // message 1 when sendReport returns true, else 0.
    PlayReportRequest.selectReportHost(GlobalCompileConfig.getLicenseTag());
    if (new PlayReportRequest(activity.getIntent().getStringExtra("video_id"), activity.getIntent().getStringExtra("CoverId")).sendReport()) {
      activity.uiHandler.sendEmptyMessage(1);
    } else {
      activity.uiHandler.sendEmptyMessage(0);
    }
  }
}
