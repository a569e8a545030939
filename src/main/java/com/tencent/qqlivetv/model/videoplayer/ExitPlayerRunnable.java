/*
 * Runnable that calls the view's exit listener with false when one is set, and does nothing
 * otherwise.
 */
package com.tencent.qqlivetv.model.videoplayer;

/**
 * Leaves the player on back: the exit listener closes the screen.
 */
class ExitPlayerRunnable implements Runnable {
    final QQVODView view;

    ExitPlayerRunnable(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mExitPlayerListener != null) {
            view.mExitPlayerListener.onExitPlayer(false);
        }
    }
}
