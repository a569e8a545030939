/*
 * Checked, with an optional cause for wrapping the failure underneath.
 */
package com.tencent.oma.push.guid;

/**
 * A guid SDK call made in the wrong mode or state.
 */
public class GuidSdkException extends Exception {

    public GuidSdkException(String msg) {
        super(msg);
    }

    public GuidSdkException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
