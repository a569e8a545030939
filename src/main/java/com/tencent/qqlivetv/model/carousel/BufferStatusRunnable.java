/*
 * Carries one buffer-status update (a status code, an extra int and three strings) to
 * CarouselPlayerManager.setVideoBufferStatusImpl when run, with the arguments fixed at
 * construction so the call can be queued and made later.
 */
package com.tencent.qqlivetv.model.carousel;

import com.lanvenex.utils.log.TVCommonLog;

class BufferStatusRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;
    private final int status;
    private final int extra;
    private final String text1;
    private final String text2;
    private final String text3;

    BufferStatusRunnable(CarouselPlayerManager playerManager,
            int status, int extra, String text1, String text2, String text3) {
        this.playerManager = playerManager;
        this.status = status;
        this.extra = extra;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    public void run() {
        // Both Exception and any other Throwable are caught and logged, so a failing update never
        // escapes run() into the thread that executes it.
        try {
            this.playerManager.setVideoBufferStatusImpl(this.status, this.extra, this.text1, this.text2, this.text3);
        } catch (Exception exception) {
            TVCommonLog.e(CarouselPlayerManager.TAG, "setVideoBufferStatusImpl error exception = " + exception.toString());
        } catch (Throwable error) {
            TVCommonLog.e(CarouselPlayerManager.TAG, "setVideoBufferStatusImpl error throwable = " + error.toString());
        }
    }

}
