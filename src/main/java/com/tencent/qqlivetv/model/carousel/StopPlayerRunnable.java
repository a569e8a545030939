/*
 * Tears down carousel playback: it detaches the video view if one exists, recycles the player and
 * clears the volume-ramp state so the next playback can ramp again.
 */
package com.tencent.qqlivetv.model.carousel;

import android.media.AudioManager;
import android.view.View;

class StopPlayerRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;

    StopPlayerRunnable(CarouselPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void run() {
        if (this.playerManager.mTVK_PlayerVideoView != null) {
            this.playerManager.mActivity.getContentView().removeView((View) this.playerManager.mTVK_PlayerVideoView);
        }
        this.playerManager.recycleVideoPlayer();
        
        // 音量渐增未完成时，直接恢复到目标音量
        if(this.playerManager.mAudioMgr != null && this.playerManager.mCurVideoVoice < this.playerManager.mToMaxVideoVoice && this.playerManager.mCurVideoVoice == this.playerManager.mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC))
        {
            // The equality check lets this jump happen only while the stream still holds the
            // ramp's last value; a volume changed by someone else in the meantime is left alone.
            this.playerManager.mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, this.playerManager.mToMaxVideoVoice, 0);
            this.playerManager.mHandler.removeCallbacks(this.playerManager.mVideoVoiceIncreaseRunnable);
        }
        
        this.playerManager.mAudioMgr = null;
        this.playerManager.mCurVideoVoice = 0;
        this.playerManager.mToMaxVideoVoice = 0;
        // Reset together with the zeroed counters, so the next playback starts from a fresh ramp
        // state.
        this.playerManager.mIsNeedAdjustVoice = true;
    }
    
}
