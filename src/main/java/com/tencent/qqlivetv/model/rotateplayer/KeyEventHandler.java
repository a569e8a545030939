/*
 * VideoListKeyListener returns the result of handleKey as its onKey result, so returning true
 * consumes the key.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;

public interface KeyEventHandler {
    /**
     * 用于处理RotatePlayerVideoListView中的按键事件.
     */
    boolean handleKey(int i, KeyEvent keyEvent);
}
