/*
 * Declares a single argument-less onFinish callback, which RotatePlayerKeyListener invokes on
 * backListener.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerFinishListener {

    void onFinish();
}
