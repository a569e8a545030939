/*
 * Stand-in for the media player SDK's P2P download module (outside code): its version, for the
 * plug-in list.
 */
package com.tencent.p2pproxy;

public final class DownloadFacade {
    private static final DownloadFacade INSTANCE = new DownloadFacade();

    private DownloadFacade() {
    }

    public static DownloadFacade instance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "standin-1.0";
    }
}
