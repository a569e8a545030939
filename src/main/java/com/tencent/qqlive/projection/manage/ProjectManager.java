package com.tencent.qqlive.projection.manage;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.http.PostProtocolManager;
import com.tencent.qqlive.projection.utils.ProjectionUtils;
import com.tencent.qqlive.projection.videoprojection.TVInfo;

/**
 * Starts projection: keeps the app id, the TV's info, the long-poll and CGI hosts and the extra
 * settings where PostProtocolManager reads them, then starts LongPullService, which pulls the
 * phones' commands.
 */
public class ProjectManager {
    private static final String TAG = "Projection";
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void startProjection(boolean isLowMemory, Context context, String appId, TVInfo tvInfo,
                                       String longPollHost, String cgiHost, String extraInfo) {
        ProjectionLog.i(TAG, "startProjection lowMemory:" + isLowMemory + " longpoll:" + longPollHost + " cgi:" + cgiHost);
        if (sContext == null) {
            sContext = context;
        }
        PostProtocolManager manager = PostProtocolManager.getInstance();
        manager.setAppId(appId);
        manager.setTvInfo(tvInfo);
        manager.setLongPollHost(longPollHost);
        manager.setCgiHost(cgiHost);
        manager.setExtraInfo(extraInfo);
        context.startService(new Intent(ProjectionUtils.PROJECTION_SERVICE_ACTION).setPackage(context.getPackageName()));
    }
}
