/*
 * Stand-in for the media player SDK's player settings (outside code): the switch the project sets.
 */
package com.tencent.qqlive.mediaplayer.config;

public final class MediaPlayerConfig {
    private MediaPlayerConfig() {
    }

    public static final class PlayerConfig {
        public static boolean check_buffer_by_position = true;

        private PlayerConfig() {
        }
    }
}
