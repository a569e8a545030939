/*
 * Stand-in for the media player SDK's key module (outside code): its version, for the plug-in
 * list.
 */
package com.tencent.httpproxy;

public final class CKeyFacade {
    private static final CKeyFacade INSTANCE = new CKeyFacade();

    private CKeyFacade() {
    }

    public static CKeyFacade instance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "standin-1.0";
    }
}
