/*
 * Every callback names its phone by deviceID. The seek, volume and brightness callbacks pair an
 * opType with a value, and onReceiveActionEx gives a byte array together with a length len.
 */
package com.tencent.qqlivetv.model.multiscreen.logic;

/**
 * The multi-screen server's callbacks: a phone connects or fails to, asks to play a video, and
 * controls its playback (pause, seek, definition, volume, brightness, end).
 */
public interface OnMultiScreenListener {
    void onConnectFailed(int deviceID, int errCode);

    void onDeviceAccept(int deviceID);

    void onReceivePlayReq(int deviceID, int playType, String cid, String vid, String definition, String format, long startPosition);

    void onPauseOrResume(int deviceID, boolean isPause);

    void onSeek(int deviceID, int opType, long val);

    void onSwitchDefinition(int deviceID, String definition);

    void onSpeakerVolume(int deviceID, int opType, int val);

    void onScreenBrightness(int deviceID, int opType, int val);

    void onEndPlay(int deviceID);

    void onReceiveActionEx(int deviceID, byte[] actionEx, int len);
}
