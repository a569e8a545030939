/*
 * Declares a single argument-less callback, onReady, for implementers to receive.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerReadyListener {

    void onReady();
}
