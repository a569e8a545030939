/*
 * Mutable record pairing a host with one IP plus ttl, average latency, last time and hit count;
 * toString tags avgLatency with "us" and ttl with "s", and labels itself "IpCachedItem".
 */
package com.tencent.httpdns.model;

public class CachedIpItem {
    public String host;
    public String ip;
    public long ttl;
    public long avgLatency;
    public long lastTime;
    public int hitCount;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IpCachedItem").append("{")
                .append("host, ").append(host)
                .append(", ip: ").append(ip)
                .append(", hit: ").append(hitCount)
                .append(", avg: ").append(avgLatency).append("us")
                .append(", ttl: ").append(ttl).append("s")
                .append(", last: ").append(lastTime)
                .append("}");
        return sb.toString();
    }
}
