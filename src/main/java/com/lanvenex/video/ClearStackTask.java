/*
 * Runnable that calls the activity's clearStackWhenMoveBack on whatever thread or handler runs it.
 */
package com.lanvenex.video;

class ClearStackTask implements Runnable {
    final QQLiveTV activity;

    ClearStackTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        activity.clearStackWhenMoveBack();
    }
}
