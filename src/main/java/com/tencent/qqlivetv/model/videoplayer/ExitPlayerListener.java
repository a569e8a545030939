/*
 * Callback to leave the player; the exit dialog's positive button passes true and its negative
 * button passes false.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface ExitPlayerListener {
    void onExitPlayer(boolean synpush);
}
