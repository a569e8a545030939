/*
 * Binds a Handler to the looper it is given and keeps the RotateRequestClient it serves, so posted
 * work runs on that looper's thread.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.os.Handler;
import android.os.Looper;

/**
 * The request client's handler on the main looper: results, retries and errors are posted to it.
 */
class ResultHandler extends Handler {
    final RotateRequestClient client;

    ResultHandler(RotateRequestClient client, Looper looper) {
        super(looper);
        this.client = client;
    }
}
