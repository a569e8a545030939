/*
 * Audio focus callback for the carousel player that only logs gains and losses and changes no
 * playback state.
 */
package com.lanvenex.video.activity;

import android.media.AudioManager;

import com.lanvenex.utils.log.TVCommonLog;

class CarouselAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final CarouselPlayerActivity activity;

    CarouselAudioFocusListener(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public void onAudioFocusChange(int focusChange) {
        // Nothing is logged while the activity has no audioManager. 1 is AUDIOFOCUS_GAIN, and -1
        // and -2 are AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT; any other change passes
        // silently.
        if (this.activity.audioManager != null) {
            if (focusChange == 1) {
                TVCommonLog.i(CarouselPlayerActivity.logTag, "onAudioFocusChange AudioManager.AUDIOFOCUS_GAIN");
            } else if (focusChange == -1 || focusChange == -2) {
                TVCommonLog.i(CarouselPlayerActivity.logTag, "onAudioFocusChange AUDIOFOCUS_LOSS || AUDIOFOCUS_LOSS_TRANSIENT");
            }
        }
    }
}
