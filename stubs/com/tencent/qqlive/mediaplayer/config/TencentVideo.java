/*
 * Stand-in for the media player SDK's device settings (outside code): the values the project
 * hands it.
 */
package com.tencent.qqlive.mediaplayer.config;

public final class TencentVideo {
    private TencentVideo() {
    }

    public static void setSubModel(String subModel) {
    }

    public static void setOttFlag(int ottFlag) {
    }
}
