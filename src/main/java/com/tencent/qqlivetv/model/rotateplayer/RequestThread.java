/*
 * Runs one performRequest call off the caller's thread; RotateRequestClient.request creates and
 * starts a new instance per request. Exceptions that escape performRequest are printed and end the
 * thread without any callback.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class RequestThread extends Thread {
    final RequestBase request;
    final RotateRequestClient client;
    final RotateResponseCallback callback;

    RequestThread(RotateRequestClient client, RequestBase request, RotateResponseCallback callback) {
        super();
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            client.performRequest(request, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
