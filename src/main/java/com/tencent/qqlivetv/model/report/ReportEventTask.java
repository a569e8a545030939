/*
 * Sends one queued URL on a worker thread. On failure it appends the URL to the tail of
 * cacheQueue; on success it saves the queue, so the sent URL drops out of storage. After a
 * 2-second pause it clears reporting and calls flushQueue for the next event.
 */
package com.tencent.qqlivetv.model.report;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.ArrayList;

class ReportEventTask implements Runnable {
    
    final IrsReporter reporter;

    final String event;
    
    ReportEventTask(IrsReporter reporter, String event) {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void run() {
        if (!reporter.doHttpGet(event)) {
            if (reporter.cacheQueue == null) {
                reporter.cacheQueue = new ArrayList<String>();
            }
            reporter.cacheQueue.add(event);
        } else {
            reporter.saveCache();
        }

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            TVCommonLog.e("IRSIVTDataReport", "InterruptedException: " + e.toString());
        }

        reporter.reporting = false;
        reporter.flushQueue();
    }
    
}
