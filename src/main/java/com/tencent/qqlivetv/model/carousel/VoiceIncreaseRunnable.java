/*
 * Ramps the music stream volume toward mToMaxVideoVoice one step per run, rescheduling itself
 * through the manager's handler until the target is reached or someone else changes the volume.
 */
package com.tencent.qqlivetv.model.carousel;

import android.media.AudioManager;

/**
 * 每秒将音量加一，直到目标音量
 * 
 */
class VoiceIncreaseRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;

    VoiceIncreaseRunnable(CarouselPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void run() {
        // A current value of 0 or below skips the stream comparison. Example: with current 3,
        // target 5 and stream 3, the runs set 4, then 5, then stop; a stream reading 7 while
        // current is 4 stops the ramp early.
        if (this.playerManager.mCurVideoVoice < this.playerManager.mToMaxVideoVoice && (this.playerManager.mCurVideoVoice <= 0 || this.playerManager.mCurVideoVoice == this.playerManager.mAudioMgr
                .getStreamVolume(AudioManager.STREAM_MUSIC))) {
            this.playerManager.mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, this.playerManager.mCurVideoVoice + 1, 0);
            
            // The level is read back instead of adding 1, so the counter matches what the system
            // applied, which the next comparison depends on.
            this.playerManager.mCurVideoVoice = this.playerManager.mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            this.playerManager.mHandler.postDelayed(this.playerManager.mVideoVoiceIncreaseRunnable, 1000);
        } else {
            this.playerManager.mHandler.removeCallbacks(this.playerManager.mVideoVoiceIncreaseRunnable);
        }
    }
    
}
