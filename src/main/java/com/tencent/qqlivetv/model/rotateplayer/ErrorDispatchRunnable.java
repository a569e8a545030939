/*
 * Delivers a final RequestError to the callback on the main handler. It then refills the client's
 * shared retry budget to 6, so the next request starts with full retries.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class ErrorDispatchRunnable implements Runnable {
    final RotateResponseCallback callback;
    final RequestError error;
    final RotateRequestClient client;

    ErrorDispatchRunnable(RotateRequestClient client, RotateResponseCallback callback, RequestError error) {
        this.client = client;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(error);
        client.retryCount = 6;
    }
}
