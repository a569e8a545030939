package com.tencent.qqlivetv.model.videoplayer;

/**
 * Preload player states. setPlayState(PLAYER_INIT) also resets preload info.
 */
public enum VODPreloadManager$PlayState {
	PLAYER_INIT, PLAYER_OPEN, PLAYER_ADPREPARING, PLAYER_ADPREPARED, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_ONERR;
}
