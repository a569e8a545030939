/*
 * Posted by the negative exit-dialog button; when run, it calls the view's exit listener, if set,
 * with false.
 */
package com.tencent.qqlivetv.model.videoplayer;

class NegativeExitRunnable implements Runnable {
    final ExitDialogNegativeListener listener;

    NegativeExitRunnable(ExitDialogNegativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view.mExitPlayerListener != null) {
            listener.view.mExitPlayerListener.onExitPlayer(false);
        }
    }
}
