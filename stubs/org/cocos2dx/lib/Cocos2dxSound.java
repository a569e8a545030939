/*
 * Stand-in for the Cocos2d-x engine's sound-effect player, which is not in this tree (the engine is
 * not rebuilt). It hands out effect ids and keeps the volume that Cocos2dxHelper reads back; it
 * plays no sound.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxSound {
    private int mNextId = 1;
    private float mVolume = 0.5f;

    public Cocos2dxSound(Context context) {
    }

    public void preloadEffect(String path) {
    }

    public int playEffect(String path, boolean isLoop) {
        // Always succeeds, whatever the path, unlike Cocos2d-x, which returns -1 when the effect
        // cannot play.
        return mNextId++;
    }

    public void resumeEffect(int soundId) {
    }

    public void pauseEffect(int soundId) {
    }

    public void stopEffect(int soundId) {
    }

    public float getEffectsVolume() {
        return mVolume;
    }

    public void setEffectsVolume(float volume) {
        mVolume = Math.max(0f, Math.min(1f, volume));
    }

    public void unloadEffect(String path) {
    }

    public void pauseAllEffects() {
    }

    public void resumeAllEffects() {
    }

    public void stopAllEffects() {
    }

    public void end() {
    }
}
