/*
 * Declares one callback receiving a video width and height as ints.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface VideoSizeListener2 {
    void onVideoSize(int width, int height);
}
