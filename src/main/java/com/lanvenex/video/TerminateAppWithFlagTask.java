/*
 * Runnable that captures a boolean at construction and passes it to the activity's
 * terminateAppImpl when it runs.
 */
package com.lanvenex.video;

class TerminateAppWithFlagTask implements Runnable {
    final QQLiveTV activity;
    /**
     * The flag is fixed at creation, so the value used is the one given when the task was built.
     */
    final boolean exit;

    TerminateAppWithFlagTask(QQLiveTV qqlivetv, boolean flag) {
        activity = qqlivetv;
        exit = flag;
    }

    @Override
    public void run() {
        activity.terminateAppImpl(exit);
    }
}
