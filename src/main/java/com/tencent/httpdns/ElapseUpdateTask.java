/*
 * Folds a measured request time into the running average latency of the cached entry whose ip
 * equals host. It searches every host's list and stops at the first match. obtain refills one
 * shared instance, which IpCache posts to its background handler.
 */
package com.tencent.httpdns;

import com.tencent.httpdns.model.CachedIpItem;

import java.util.List;

class ElapseUpdateTask implements Runnable {
    static ElapseUpdateTask instance = new ElapseUpdateTask();

    int type;
    String host;
    long elapsed;

    private ElapseUpdateTask() {
    }

    static ElapseUpdateTask obtain(int type, String host, long elapsed) {
        instance.type = type;
        instance.host = host;
        instance.elapsed = elapsed;
        return instance;
    }

    @Override
    public void run() {
        for (List<CachedIpItem> list : IpCache.dnsCache.values()) {
            for (CachedIpItem item : list) {
                if (item.ip.equals(host)) {
                    synchronized (list) {
                        // A zero hitCount is treated as one so the division is defined; e.g.
                        // hitCount 3, avgLatency 20 and elapsed 40000 give (2*20+40)/3 = 26 with
                        // integer division.
                        if (item.hitCount == 0) {
                            item.hitCount++;
                        }

                        // running average of the latency over all hits
                        item.avgLatency = ((item.hitCount - 1) * item.avgLatency + elapsed / 1000L) / (long) item.hitCount;
                    }
                    return;
                }
            }
        }
    }
}
