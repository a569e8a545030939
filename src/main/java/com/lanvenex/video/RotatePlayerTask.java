/*
 * Runnable that forwards to the activity's callRotatePlayer, so the call can be posted to a
 * handler or thread.
 */
package com.lanvenex.video;

class RotatePlayerTask implements Runnable {
    final QQLiveTV activity;

    RotatePlayerTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        activity.callRotatePlayer();
    }
}
