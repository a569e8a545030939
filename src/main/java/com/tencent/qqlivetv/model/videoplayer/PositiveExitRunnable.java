/*
 * Posted by the positive exit-dialog button; when run, it calls the view's exit listener, if set,
 * with true.
 */
package com.tencent.qqlivetv.model.videoplayer;

class PositiveExitRunnable implements Runnable {
    final ExitDialogPositiveListener listener;

    PositiveExitRunnable(ExitDialogPositiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view.mExitPlayerListener != null) {
            listener.view.mExitPlayerListener.onExitPlayer(true);
        }
    }
}
