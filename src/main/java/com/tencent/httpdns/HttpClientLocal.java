/*
 * Gives each thread its own OkHttpClient, built lazily on that thread's first get, with connect
 * and read timeouts taken from HttpDnsService.timeoutMillis at that moment.
 */
package com.tencent.httpdns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

final class HttpClientLocal extends ThreadLocal {

    protected OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(HttpDnsService.timeoutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(HttpDnsService.timeoutMillis, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    @Override
    protected Object initialValue() {
        return buildClient();
    }
}
