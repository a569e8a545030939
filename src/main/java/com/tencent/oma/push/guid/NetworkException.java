/*
 * Checked and carries only a message, no code.
 */
package com.tencent.oma.push.guid;

/**
 * No network for a guid request.
 */
public class NetworkException extends Exception {

    public NetworkException(String msg) {
        super(msg);
    }
}
