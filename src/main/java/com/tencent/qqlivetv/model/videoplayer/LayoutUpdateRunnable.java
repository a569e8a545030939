/*
 * Runnable that only asks the QQVODView for a new layout pass, so it can be posted to a handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

/**
 * Lays the view out again, with the watermark placed for the current video size.
 */
class LayoutUpdateRunnable implements Runnable {
    final QQVODView view;

    LayoutUpdateRunnable(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
