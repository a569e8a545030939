/*
 * Runs on the main-looper handler and passes the queried list, which may be null, to the request's
 * listener.
 */
package com.tencent.qqlivetv.model.provider.request;

import java.util.ArrayList;

class ParseResultTask implements Runnable {

    final ParseRequestTask task;
    final ArrayList items;

    ParseResultTask(ParseRequestTask task, ArrayList items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void run() {
        task.request.listener.onParseCompleted(items);
    }
}
