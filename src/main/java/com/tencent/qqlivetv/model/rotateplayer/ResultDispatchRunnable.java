/*
 * Passes a parsed result to the callback's onSuccess on the main handler's thread. Unlike error
 * dispatch, it leaves retryCount alone, since performRequest already reset it.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class ResultDispatchRunnable implements Runnable {
    final RotateResponseCallback callback;
    final Object result;
    final RotateRequestClient client;

    ResultDispatchRunnable(RotateRequestClient client, RotateResponseCallback callback, Object result) {
        this.client = client;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
