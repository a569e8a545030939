/*
 * Waits 30 seconds on its own thread, then calls flushQueue, which checks the queue and network
 * again. An interrupt only ends the wait early.
 */
package com.tencent.qqlivetv.model.report;

import com.lanvenex.utils.log.TVCommonLog;

class RetryFlushTask implements Runnable {

    final IrsReporter reporter;
    
    RetryFlushTask(IrsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(30000);
        } catch (InterruptedException e) {
            TVCommonLog.e("IRSIVTDataReport", "InterruptedException: " + e.toString());
        }

        reporter.flushQueue();
    }
    
}
