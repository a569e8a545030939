/*
 * Stand-in for the Cocos2d-x engine's background-music player, which is not in this tree (the
 * engine is not rebuilt). It keeps the state that Cocos2dxHelper reads back (the track, whether it
 * plays, the volume) and plays no sound.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxMusic {
    private String mPath;
    private boolean mPlaying;
    private float mVolume = 0.5f;

    public Cocos2dxMusic(Context context) {
    }

    public void preloadBackgroundMusic(String path) {
        mPath = path;
    }

    public void playBackgroundMusic(String path, boolean isLoop) {
        mPath = path;
        mPlaying = true;
    }

    public void resumeBackgroundMusic() {
        // Marks the music as playing after a stop too, unlike Cocos2d-x, which resumes only a
        // paused track.
        mPlaying = mPath != null;
    }

    public void pauseBackgroundMusic() {
        mPlaying = false;
    }

    public void stopBackgroundMusic() {
        mPlaying = false;
    }

    public void rewindBackgroundMusic() {
        mPlaying = mPath != null;
    }

    public boolean isBackgroundMusicPlaying() {
        return mPlaying;
    }

    public float getBackgroundVolume() {
        return mVolume;
    }

    public void setBackgroundVolume(float volume) {
        mVolume = Math.max(0f, Math.min(1f, volume));
    }

    public void end() {
        mPlaying = false;
        mPath = null;
    }
}
