/*
 * Holds the host, port and start time of one pending non-blocking connect for its fd. Records come
 * from a shared HttpDNS.pool and go back to it after use, so they are reused rather than allocated
 * each time.
 */
package com.tencent.httpdns;

class ConnectRecord {
    int fd;
    long startNanos;
    String host;
    int port;

    /**
     * A reused record has every field overwritten, and startNanos is reset here, so elapsed time
     * counts from this call.
     */
    static ConnectRecord obtain(int fd, String host, int port) {
        ConnectRecord record = HttpDNS.pool.poll();
        if (record == null) {
            record = new ConnectRecord();
        }
        record.fd = fd;
        record.host = host;
        record.port = port;
        record.startNanos = System.nanoTime();
        return record;
    }

    static void recycle(ConnectRecord record) {
        // Keeps at most about 128 idle records; others are dropped for the GC.
        // ConcurrentLinkedQueue.size() walks the queue, and under concurrent calls the bound is
        // only approximate.
        if (HttpDNS.pool.size() < 128) {
            HttpDNS.pool.offer(record);
        }
    }
}
