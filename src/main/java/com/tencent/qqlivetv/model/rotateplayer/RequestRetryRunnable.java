/*
 * Runs on the main handler to start another attempt of the same request with the same callback. It
 * then uses up one of the client's shared retries.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class RequestRetryRunnable implements Runnable {
    final RequestBase request;
    final RotateRequestClient client;
    final RotateResponseCallback callback;

    RequestRetryRunnable(RotateRequestClient client, RequestBase request, RotateResponseCallback callback) {
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.request(request, callback);
        client.retryCount--;
    }
}
