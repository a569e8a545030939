/*
 * Runnable that calls terminateAppImpl with true; TerminateAppWithFlagTask lets the caller choose
 * the flag instead.
 */
package com.lanvenex.video;

class TerminateAppTask implements Runnable {
    final QQLiveTV activity;

    TerminateAppTask(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void run() {
        activity.terminateAppImpl(true);
    }
}
