package com.tencent.qqlive.projection.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Builds the HTTP client of the projection requests: one client for the requests of all threads.
 */
public class HttpClientUtils {
    public static DefaultHttpClient getHttpClient() {
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
        manager.setMaxTotal(PostProtocolManager.MAX_RUNNING_THREAD);
        manager.setDefaultMaxPerRoute(PostProtocolManager.MAX_RUNNING_THREAD);
        return new DefaultHttpClient(manager);
    }
}
