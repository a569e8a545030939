/*
 * Stand-in for the voice control SDK's scene (com.iflytek.xiri.scene.Scene): with no voice
 * assistant on this machine, a screen's scene is registered and released, and no command comes.
 */
package com.iflytek.xiri.scene;

import android.content.Context;

public class Scene {
    private ISceneListener mListener;

    public Scene(Context context) {
    }

    public void init(ISceneListener listener) {
        mListener = listener;
    }

    public void release() {
        mListener = null;
    }
}
