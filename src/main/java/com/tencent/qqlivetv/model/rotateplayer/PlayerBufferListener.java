/*
 * Declares two callbacks taking one int each, named percent and bufferSize.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerBufferListener {
    void onBufferUpdate(int percent);

    void onSpeedUpdate(int bufferSize);
}
