/*
 * Stand-in for the media player SDK's download factory (outside code): a download manager that
 * downloads nothing; it hands out play ids for the preloads the project queues and forgets them
 * when they stop.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;

import com.tencent.p2pproxy.DownloadFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Play ids start at 1 and go up by one on each setNextVid, and stopped ids are not reused. The
 * service listener is only stored and is never called here.
 */
public final class FactoryManager {
    private static final PlayManager PLAY_MANAGER = new PlayManager();
    private static IPlayManagerServiceListener sServiceListener;

    private FactoryManager() {
    }

    public static IPlayManager getPlayManager() {
        return PLAY_MANAGER;
    }

    public static void setPlayManagerServiceListener(IPlayManagerServiceListener listener) {
        sServiceListener = listener;
    }

    private static final class PlayManager implements IPlayManager {
        private final Map<Integer, String> mPlays = new HashMap<Integer, String>();
        private int mNextId = 1;

        @Override
        public void appToFront() {
        }

        @Override
        public void appToBack() {
        }

        @Override
        public void clearChargeVideoInfo() {
        }

        @Override
        public String getCurrentVersion() {
            return DownloadFacade.instance().getVersion();
        }

        @Override
        public void setCookie(String cookie) {
        }

        @Override
        public void setOpenApi(String openId, String accessToken, String appId, String pf) {
        }

        @Override
        public synchronized int setNextVid(Context context, String vid, String definition, boolean isCharge,
                boolean isOffline, long startPos, long endPos, int extra) {
            int id = mNextId++;
            mPlays.put(id, vid);
            return id;
        }

        @Override
        public synchronized void stopPlay(int playId) {
            mPlays.remove(playId);
        }
    }
}
