/*
 * Callbacks for video preparing, video prepared, and a definition switch given as a string.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface VideoStateListener {

    public abstract void onVideoPrepared();

    public abstract void onVideoPreparing();

    public abstract void onVideoSwitchDefinition(String def);
}
