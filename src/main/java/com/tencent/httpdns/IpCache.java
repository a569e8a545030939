/*
 * Holds resolved addresses per host and picks one for each lookup, preferring low average latency.
 * getCachedIp returns an address from the host's list and hands the host off for renewal once 75%
 * of its TTL has passed. pickRandomIp sorts entries into latency buckets and picks randomly within
 * the best non-empty one. Latency samples arrive through postElapseUpdate and are applied on a
 * dedicated background HandlerThread; reads and updates of an item list synchronize on that list.
 */
package com.tencent.httpdns;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import com.tencent.httpdns.model.CachedIpItem;
import com.tencent.httpdns.utils.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class IpCache {
    private static final HandlerThread thread;
    static final ConcurrentHashMap<String, List<CachedIpItem>> dnsCache = new ConcurrentHashMap<>();

    /**
     * Upper bounds of the latency buckets: bucket 0 takes avgLatency in [0, 50000) and bucket 1
     * takes [50000, 150000); higher values fall into no bucket.
     */
    private static final int[] ttlBucketBounds;
    private static final ConcurrentHashMap<String, List<List<CachedIpItem>>> bucketCache = new ConcurrentHashMap<>();

    private static Handler handler;

    static {
        // 初始化一个线程，用于更新时延
        thread = new HandlerThread("update_elapse_thread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
        ttlBucketBounds = new int[]{50000, 150000};
    }

    public static String getCachedIp(String host) {
        List<CachedIpItem> list = dnsCache.get(host);
        if (list == null || list.size() == 0) {
            return null;
        }
        // 超过ttl的75%时，后台重新解析该host
        long ttl = list.get(0).ttl * 1000;
        long lastTime = list.get(0).lastTime;
        long timeNow = System.currentTimeMillis();
        long interval = timeNow - lastTime;
        double judgeRatio = 0.75;
        // ttl is in seconds and lastTime is when the answer was cached. A ttl of 600 becomes
        // 600000 ms, so the host goes to HttpDNS.renewCachedIp once 450000 ms have passed, and the
        // current address is still returned this time.
        if(interval >= ttl * judgeRatio){
            LogManager.logPrinter.log(4, "HttpDNS", "over TTL's " + judgeRatio + ", request new ip, interval: " + interval + "ms, ttl: " + ttl + "ms");
            HttpDNS.renewCachedIp(host);
        }

        String ipAddress;
        synchronized (list) {
            ipAddress = IpCache.pickRandomIp(host, list);
        }
        return ipAddress;
    }

    private static String pickRandomIp(String host, List<CachedIpItem> list) {
        long elapse = SystemClock.elapsedRealtime();
        List<List<CachedIpItem>> bucketList = bucketCache.get(host);
        if (bucketList == null) {
            bucketList = new ArrayList<>();
            for (int i = 0; i < ttlBucketBounds.length; i++) {
                bucketList.add(new ArrayList<CachedIpItem>());
            }
            bucketCache.put(host, bucketList);
        }

        // Fallback used when no item lands in a bucket: the item with the smallest avgLatency.
        long minAvgElapse = Integer.MAX_VALUE;
        CachedIpItem minAvgIpItem = null;

        for (CachedIpItem item : list) {
            if (item.avgLatency < minAvgElapse) {
                minAvgElapse = item.avgLatency;
                minAvgIpItem = item;
            }
            // lower starts at 0 and becomes 50000 after the first bound, which gives the ranges
            // [0, 50000) and then [50000, 150000).
            for (int i = 0, lower = 0; i < ttlBucketBounds.length; i++) {
                int upper = ttlBucketBounds[i];
                if (item.avgLatency >= lower && item.avgLatency < upper) {
                    bucketList.get(i).add(item);
                    break;
                } else {
                    lower += upper;
                }
            }
        }

        CachedIpItem ipItem = null;
        for (List<CachedIpItem> ipList : bucketList) {
            int count = ipList.size();
            if (count > 0) {
                ipItem = ipList.get(new Random().nextInt(count));
                break;
            }
        }

        if (ipItem == null) {
            ipItem = minAvgIpItem;
        }

        String ipAddr = null;
        if (ipItem != null) {
            // Every pick counts as a hit, which ElapseUpdateTask uses as the sample count for its
            // average.
            ipItem.hitCount++;
            ipAddr = ipItem.ip;
        }
        // The bucket lists are reused per host, so they are emptied for the next pick.
        for (List<CachedIpItem> list2 : bucketList) {
            list2.clear();
        }

        LogManager.logPrinter.log(3, "HttpDNS", "getRandomIp, elapse: " + (SystemClock.elapsedRealtime() - elapse) + "ms, item: " + ipItem);
        return ipAddr;
    }

    public static ConcurrentHashMap<String, List<CachedIpItem>> getDnsCache() {
        return dnsCache;
    }

    /**
     * The sample is applied later on the background thread through the shared ElapseUpdateTask
     * instance.
     */
    public static void postElapseUpdate(int result, String ip, long elapse) {
        handler.post(ElapseUpdateTask.obtain(result, ip, elapse));
    }

    public static void putDnsCache(String host, List<CachedIpItem> cachedIpItems) {
        dnsCache.put(host, cachedIpItems);
    }
}
