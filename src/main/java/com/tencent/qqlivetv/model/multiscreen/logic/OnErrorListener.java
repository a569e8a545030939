/*
 * One abstract method only, so it can be given as a lambda.
 */
package com.tencent.qqlivetv.model.multiscreen.logic;

/**
 * Told, on the main thread, the code that a request to the multi-screen server returned (0: done).
 */
public interface OnErrorListener {
    void onError(int errorCode);
}
