/*
 * Logs audio-focus changes for the performance-test player activity: a gain, or a permanent or
 * transient loss, each writes one info line, other focus codes are ignored, and nothing is logged
 * while the activity's audio manager is null.
 */
package com.lanvenex.video.activity;

import android.media.AudioManager;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * 监听音频焦点变化
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    AudioFocusListener(PlayerPerformanceTestingActivity parent) {
        activity = parent;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (activity.audioManager == null) {
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            TVCommonLog.i(TAG, "onAudioFocusChange AudioManager.AUDIOFOCUS_GAIN");
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            TVCommonLog.i(TAG,
                    "onAudioFocusChange AUDIOFOCUS_LOSS || AUDIOFOCUS_LOSS_TRANSIENT");
        }
    }

    /**
     * Uses the activity's class name as the tag, so these lines sort together with that activity's
     * own logs.
     */
    private static final String TAG = "PlayerPerformanceTestingActivity";

    final PlayerPerformanceTestingActivity activity;
}
