/*
 * Re-resolves one host from the network, bypassing the cache, then frees it in renewingHosts so it
 * can be renewed again.
 */
package com.tencent.httpdns;

class RenewTask implements Runnable {

    final HttpDnsService service;
    final String host;

    RenewTask(HttpDnsService service, String host) {
        this.service = service;
        this.host = host;
    }

    @Override
    public void run() {
        service.resolveHost(host, false);
        HttpDnsService.renewingHosts.remove(host);
    }
}
