/*
 * Stand-in for the media player SDK's native player core (outside code): its version, for the
 * plug-in list and the about page.
 */
package com.tencent.qqlive.mediaplayer.playernative;

public final class PlayerNative {
    private PlayerNative() {
    }

    public static String getPlayerVersion() {
        // This stub returns a fixed string, not the native core's real version.
        return "standin-1.0";
    }
}
