/*
 * Runnable that sends a play report for the carousel's current video and posts the result to the
 * activity's handler: message 1 on success and message 0 on failure.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.carousel.CarouselManager;
import com.tencent.qqlivetv.model.videoplayer.PlayReportRequest;

class CarouselLicenseCheckTask implements Runnable {
    final CarouselPlayerActivity activity;

    CarouselLicenseCheckTask(CarouselPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayReportRequest.selectReportHost(GlobalCompileConfig.getLicenseTag());
        // The current video's vid fills both constructor arguments, and the current video is
        // looked up once for each of them.
        PlayReportRequest playReportRequest = new PlayReportRequest(CarouselManager.getInstance().getCurrentVideo().vid,
                CarouselManager.getInstance().getCurrentVideo().vid);
        if (playReportRequest.sendReport()) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
