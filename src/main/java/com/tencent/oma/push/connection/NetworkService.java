/*
 * The interface offers only startService and stopService to a connection's owner.
 */
package com.tencent.oma.push.connection;

/**
 * A connection to the push server (socket or pull) that runs on its own thread.
 */
public interface NetworkService {

    void startService();

    void stopService();
}
