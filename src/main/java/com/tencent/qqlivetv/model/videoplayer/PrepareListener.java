/*
 * Callbacks for preparing, prepared and definition-switch stages of playback.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface PrepareListener {
   void onVideoPreparing();

   void onVideoPrepared();

   void onVideoSwitchDefinition(String definition);
}
