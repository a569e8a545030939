/*
 * Declares three callbacks, each taking ints: onProgress, onSizeChanged and onSeek.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface PlayerProgressListener {

    void onProgress(int index);

    void onSizeChanged(int width, int height);

    void onSeek(int progress);
}
