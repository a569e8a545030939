/*
 * Declares two argument-less callbacks, onPlay and onPause, for implementers to receive.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayStateListener {
    void onPlay();

    void onPause();

}
