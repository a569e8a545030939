/*
 * Callbacks that the menu key listeners use to report focus moves, hide requests and key events.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface MenuActionListener {
    void onFocusMoved();

    void onHide();

    void onKeyReleased();
}
