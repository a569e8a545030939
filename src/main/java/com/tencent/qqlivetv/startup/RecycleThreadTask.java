/*
 * Main-looper task, posted by ProcessInitTask in non-main processes, that quits the manager's
 * AppStartThread.
 */
package com.tencent.qqlivetv.startup;

class RecycleThreadTask implements Runnable {
    final ProcessInitTask task;

    RecycleThreadTask(ProcessInitTask impl) {
        task = impl;
    }

    @Override
    public void run() {
        task.manager.recycleAppStartThread();
    }
}
