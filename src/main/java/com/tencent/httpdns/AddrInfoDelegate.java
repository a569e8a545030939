/*
 * Common shape of the native address-lookup calls that HttpDNS resolves names through.
 */
package com.tencent.httpdns;

interface AddrInfoDelegate {
    int resolve(boolean ipAddr,
                String hostname,
                String servname,
                int aiFlags, int netid, int aiNetContext,
                int resPtr);
}
