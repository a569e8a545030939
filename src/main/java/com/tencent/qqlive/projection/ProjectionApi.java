/*
 * Sends control broadcasts for the projection push connection and lets a host app redirect
 * projection logging. Each of the three control methods sends the same action with a different
 * control_action extra. setProjectionLogListener passes a non-null listener on to ProjectionLog; a
 * null listener is ignored, so any earlier listener stays in place.
 */
package com.tencent.qqlive.projection;

import android.content.Context;
import android.content.Intent;

/**
 * 推送广播控制工具类，通过广播控制推送长连接的建立和断开。
 */
public class ProjectionApi {

    /**
     * 发送广播，请求建立推送长连接
     */
    public static void connect(Context context) {
        Intent intent = new Intent("android.intent.action.PROJECTION_CONTROL");
        intent.putExtra("control_action", "connect");
        // Limiting the broadcast to the caller's own package means only receivers in this app get
        // it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送广播，请求断开推送长连接
     */
    public static void disConnect(Context context) {
        Intent intent = new Intent("android.intent.action.PROJECTION_CONTROL");
        intent.putExtra("control_action", "disconnect");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }

    /**
     * 发送广播，请求断开推送长连接且不保持常连接
     */
    public static void disConnectWithoutAlwaysConnect(Context context) {
        Intent intent = new Intent("android.intent.action.PROJECTION_CONTROL");
        intent.putExtra("control_action", "disconnect_without_alwaysconnect");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Implemented by the host app to receive projection log calls. ProjectionLog calls only d, i
     * and e, and ignores the returned int.
     */
    public interface OnProjectionLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    public static void setProjectionLogListener(OnProjectionLogListener onProjectionLogListener) {
        if (onProjectionLogListener != null) {
            ProjectionLog.setOnProjectionLogListener(onProjectionLogListener);
        }
    }

}
