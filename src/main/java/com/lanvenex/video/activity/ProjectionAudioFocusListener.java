/*
 * Receives audio focus changes for the projection player and only logs them. A gain (1) and a
 * permanent or transient loss (-1, -2) each write a log line; other values are ignored. Nothing
 * here pauses or resumes playback.
 */
package com.lanvenex.video.activity;

import android.media.AudioManager;

import com.lanvenex.utils.log.TVCommonLog;

class ProjectionAudioFocusListener implements AudioManager.OnAudioFocusChangeListener  {
  final ProjectionPlayerActivity activity;

  ProjectionAudioFocusListener(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }

  
  public void onAudioFocusChange(int focusChange) {
    // With no audio manager on the activity, focus events are dropped before any logging.
    if (this.activity.audioManager == null) {
    	return;
    }
    if (focusChange == 1)
      TVCommonLog.i("ProjectionPlayerActivity", "onAudioFocusChange AudioManager.AUDIOFOCUS_GAIN");
    else
    	if ((focusChange == -1) || (focusChange == -2)){
  	      TVCommonLog.i("ProjectionPlayerActivity", "onAudioFocusChange AUDIOFOCUS_LOSS || AUDIOFOCUS_LOSS_TRANSIENT");
  	      return;
    	}
  }
  
}
