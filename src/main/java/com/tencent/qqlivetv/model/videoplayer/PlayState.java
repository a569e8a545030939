/*
 * Holds int constants 0 to 4 for player states; the private constructor prevents instances, so
 * only the constants are used.
 */
package com.tencent.qqlivetv.model.videoplayer;

/**
 * Player states that a player view reports to its PlayStateListener, and that the player screens
 * broadcast as com.tencent.videotv.play_state_change's "state".
 */
public final class PlayState {
    public static final int INIT = 0;
    public static final int LOADING = 1;
    public static final int PLAYING = 2;
    public static final int PAUSED = 3;
    public static final int STOPPED = 4;

    private PlayState() {
    }
}
