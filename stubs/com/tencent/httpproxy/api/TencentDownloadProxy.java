/*
 * Stand-in for the media player SDK's download proxy (outside code): its set-up calls. The
 * stand-in downloads nothing and starts no process.
 */
package com.tencent.httpproxy.api;

import android.content.Context;

public final class TencentDownloadProxy {
    private TencentDownloadProxy() {
    }

    public static void setApplicationContext(Context context) {
    }

    public static void setUseService(boolean useService) {
    }

    public static void initServiceDownload() {
    }

    /** The memory the proxy may use for its cache, in MB. */
    public static void setMaxUseMemory(int megabytes) {
    }

    public static void killSubProcess() {
    }

    public static void deinit() {
    }
}
