/*
 * Maps each phone command onto PlayerActivity or its mVideoView, so remote and local control share
 * the same members: stop acts as the back key, start and pause toggle playback, and seeks go
 * through seekTo.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.multiscreen.MultiScreenManager;

/**
 * Takes a phone's controls (multi-screen) on the playing screen: each goes to the player's own
 * member, as the key and voice controls do.
 */
class PlayerMultiScreenListener implements MultiScreenManager.PlayerListener {
    final PlayerActivity mActivity;

    PlayerMultiScreenListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void doStop() {
        mActivity.onBackKeyPressed();
    }

    @Override
    public void doStart() {
        mActivity.togglePlayback(true);
    }

    @Override
    public void doPause() {
        mActivity.togglePlayback(false);
    }

    @Override
    public void doSeekTo(int pos) {
        mActivity.seekTo(pos);
    }

    @Override
    public void doVolumeChange(int volume, boolean up) {
        // Only the direction is passed on; the volume value is not used.
        mActivity.mVideoView.adjustVolume(up);
    }

    @Override
    public void doSeekForward(long position, boolean forward) {
        // position is an offset from the current position: at 60000 with 10000 and forward the
        // seek goes to 70000, and the long result is cast to int for seekTo.
        long current = mActivity.mVideoView.getCurrentPosition();
        mActivity.seekTo((int) (forward ? current + position : current - position));
    }

    @Override
    public void doSwitchDefinition(String def) {
        mActivity.mVideoView.switchDefinition(def);
    }

    @Override
    public void doVolumeTo(int volume) {
        mActivity.mVideoView.doVolumeTo(volume);
    }
}
