/*
 * Runs the network-aware lookup by passing every argument to
 * HttpDNS.native_android_getaddrinfofornet unchanged, so the netid and aiNetContext values reach
 * native code.
 */
package com.tencent.httpdns;

final class AndroidGetaddrinfofornetDelegate implements AddrInfoDelegate {

    @Override
    public int resolve(boolean ipAddr,
                       String hostname,
                       String servname,
                       int aiFlags, int netid, int aiNetContext,
                       int resPtr) {
        return HttpDNS.native_android_getaddrinfofornet(ipAddr, hostname, servname, aiFlags, netid, aiNetContext,
            resPtr);
    }

    @Override
    public String toString() {
        // The hash suffix tells delegate instances apart when toString() appears in logs and in
        // EventReporter error reports.
        return "android_getaddrinfofornet@" + hashCode();
    }
}
