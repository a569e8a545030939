/*
 * Callback receiving a video id string when playback completes.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface CompletionListener2 {

    public abstract void onCompletion(String vid);
}
