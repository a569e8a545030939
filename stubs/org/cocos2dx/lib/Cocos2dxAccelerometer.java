/*
 * Stand-in for the Cocos2d-x engine's accelerometer bridge, which is not in this tree (the engine
 * is not rebuilt; a TV has no accelerometer): it keeps its switch and interval and reports nothing.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxAccelerometer {
    private boolean mEnabled;
    private float mInterval;

    /**
     * The context is ignored here; the engine's class gets its sensor from it.
     */
    public Cocos2dxAccelerometer(Context context) {
    }

    public void enable() {
        mEnabled = true;
    }

    public void disable() {
        mEnabled = false;
    }

    public void setInterval(float interval) {
        mInterval = interval;
    }
}
