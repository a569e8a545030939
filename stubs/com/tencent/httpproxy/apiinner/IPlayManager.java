/*
 * Stand-in for the media player SDK's download manager (outside code), reached through
 * FactoryManager.getPlayManager(): the calls the project makes on it.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;

public interface IPlayManager {
    void appToFront();

    void appToBack();

    void clearChargeVideoInfo();

    String getCurrentVersion();

    void setCookie(String cookie);

    void setOpenApi(String openId, String accessToken, String appId, String pf);

    /** Queues a video for preloading and returns its play id. */
    int setNextVid(Context context, String vid, String definition, boolean isCharge, boolean isOffline,
            long startPos, long endPos, int extra);

    void stopPlay(int playId);
}
