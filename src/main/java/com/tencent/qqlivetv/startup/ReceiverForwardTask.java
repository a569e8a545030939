/*
 * Callback that AppCreateReceiver registers with CallbackManager; when run, it moves to the main
 * looper and queues DelayedHomeRefreshTask there.
 */
package com.tencent.qqlivetv.startup;

import android.os.Handler;

class ReceiverForwardTask implements Runnable{
    final AppCreateReceiver receiver;
    ReceiverForwardTask(AppCreateReceiver appCreateReceiver){
        receiver = appCreateReceiver;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(this.receiver.manager.appContext.getMainLooper());
        mainHandler.post(new DelayedHomeRefreshTask(this));
    }
}
