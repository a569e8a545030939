/*
 * One fast-seek step: it calls fastSeekProgress with mFastSeekForward, false and 0, then reposts
 * mFastSeekRunnable 40 ms (20 * 2) later.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ProgressUpdateRunnable2 implements Runnable {
    final QQVODView view;

    ProgressUpdateRunnable2(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.fastSeekProgress(view.mFastSeekForward, false, 0);
        view.getHandler().postDelayed(view.mFastSeekRunnable, 20 * 2);
    }
}
