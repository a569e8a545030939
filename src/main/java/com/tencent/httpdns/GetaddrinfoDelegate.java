/*
 * Runs the plain getaddrinfo lookup through HttpDNS.native_getaddrinfo. The netid and aiNetContext
 * arguments are accepted but not passed on.
 */
package com.tencent.httpdns;

final class GetaddrinfoDelegate implements AddrInfoDelegate {

    @Override
    public int resolve(boolean ipAddr,
                       String hostname,
                       String servname,
                       int aiFlags, int netid, int aiNetContext,
                       int resPtr) {
        return HttpDNS.native_getaddrinfo(ipAddr, hostname, servname, aiFlags, resPtr);
    }

    @Override
    public String toString() {
        return "getaddrinfo@" + hashCode();
    }
}
