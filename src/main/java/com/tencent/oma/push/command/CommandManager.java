/*
 * The implementation comes from CommandManagerFactory; init supplies the context and callback,
 * start and stop run the connection and connected reports its state.
 */
package com.tencent.oma.push.command;

import android.content.Context;

/**
 * The command channel: a connection to the push server that hands each command pushed to this
 * device to the callback.
 */
public interface CommandManager {

    /** Receives the payload of each pushed command. */
    interface CommandMessageCallback {
        void onMessage(byte[] message);
    }

    void init(Context context, CommandMessageCallback callback);

    void start();

    void stop();

    boolean connected();
}
