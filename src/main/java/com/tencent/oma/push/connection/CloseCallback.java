/*
 * Takes no arguments: the owner restarts without learning the cause.
 */
package com.tencent.oma.push.connection;

/**
 * Told when a connection closed by itself (not by stopService), so that its owner can restart it.
 */
public interface CloseCallback {

    void onClose();
}
