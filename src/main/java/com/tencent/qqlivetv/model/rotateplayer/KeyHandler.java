/*
 * Key callback whose implementations return true when they consume the key.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;

public interface KeyHandler {
    public boolean onKey(int keyCode, KeyEvent event);
}
