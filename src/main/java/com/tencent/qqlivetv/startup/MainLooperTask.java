/*
 * Posted after DeferredInitTask on the same main looper, so it asks the host to recycle its
 * startup thread only once that deferred work has run.
 */
package com.tencent.qqlivetv.startup;

class MainLooperTask implements Runnable {
    final AppStartTask parent;

    MainLooperTask(AppStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // 回收AppStart线程
        parent.host.recycleAppStartThread();
    }
}
