/*
 * Receives each live status integer that LivePoller parses, delivered on LivePoller's polling
 * thread.
 */
package com.tencent.qqlive.utils;

public interface StatusListener {
    public void onStatus(int status);
}
