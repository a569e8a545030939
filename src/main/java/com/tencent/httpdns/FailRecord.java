/*
 * Mutable holder of one domain's resolve failures. HttpDnsService.recordFailure creates it with a
 * count of 1 and the time of the first failure, then only increments the count; shouldResolve
 * reads both to block the domain. domain is read only by toString.
 */
package com.tencent.httpdns;

class FailRecord {

    private String domain;
    private int failCount;
    private long firstFailTime;

    public FailRecord() {
    }

    public int getFailCount() {
        return failCount;
    }

    public long getFirstFailTime() {
        return firstFailTime;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setFirstFailTime(long firstFailTime) {
        this.firstFailTime = firstFailTime;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("domain: ").append(domain);
        sb.append(", failCount: ").append(failCount);
        sb.append(", firstFailTime: ").append(firstFailTime);
        sb.append("}");
        return sb.toString();
    }
}
