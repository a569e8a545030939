/*
 * Subscribes a caller's callback to a NetworkStatusReceiver's observable, so every later status
 * change reaches the callback as an Integer ordinal. The helper keeps no state besides the
 * receiver.
 */
package org.cocos2dx.lib.network.listener;

import java.util.Observer;

/**
 * Hands the network status updates of a NetworkStatusReceiver to a callback.
 */
public class NetworkStatusHelper {
    /** Gets each status change, its argument being the status ordinal as an Integer. */
    public interface Callback extends Observer {
    }

    private final NetworkStatusReceiver mReceiver;

    public NetworkStatusHelper(NetworkStatusReceiver receiver) {
        this.mReceiver = receiver;
    }

    /**
     * Each call adds another observer and nothing ever removes it. Adding the same callback twice
     * is ignored by Observable.
     */
    public void requestNetworkUpdate(Callback callback) {
        mReceiver.getObservable().addObserver(callback);
    }
}
