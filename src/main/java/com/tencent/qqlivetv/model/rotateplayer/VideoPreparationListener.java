/*
 * Declares three callbacks: prepared, preparing, and a definition switch carrying a video id.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface VideoPreparationListener {

    void onVideoPrepared();

    void onVideoSwitchDefinition(String vid);

    void onVideoPreparing();
}
