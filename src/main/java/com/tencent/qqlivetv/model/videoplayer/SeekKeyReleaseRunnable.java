/*
 * Runnable that calls stopSeekProgress(null, true) on the view; when it runs depends on whoever
 * posts it.
 */
package com.tencent.qqlivetv.model.videoplayer;

/**
 * Commits a key seek once the seek key has stayed released for the set time.
 */
class SeekKeyReleaseRunnable implements Runnable {
    final QQVODView view;

    SeekKeyReleaseRunnable(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stopSeekProgress(null, true);
    }
}
