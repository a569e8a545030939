/*
 * Static entry point for connectivity notifications. notifyNetworkChanged does nothing until
 * setContext has supplied a Context, then calls the installed NetworkChangeListener, or the
 * built-in one when none is set, and logs anything it throws. The built-in listener debounces
 * events on its own HandlerThread and later runs NetworkChangeTask, which reads context and delay
 * from this class.
 */
package com.tencent.httpdns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

/**
 * A default network handler which clears cache when Network Changed.
 * - default networkHandler clear dns cache if (isConnected && (isNetworkSwitched || isWifiSsidChanged))
 * - allow api caller to set custom network handler, called when network change event receive.
 */
public class NetworkHandler {
    /**
     * Initializing this field loads DefaultNetworkHandler, whose INSTANCE constructor starts the
     * "httpdns_networkchanged" thread as soon as this class is initialized.
     */
    public static final NetworkChangeListener DEFAULT_HANDLER = DefaultNetworkHandler.INSTANCE;
    private static NetworkChangeListener handler;

    // variable initialized by caller.
    static long delay = 10000;
    /**
     * Notifications are ignored while this is null; NetworkChangeTask and getCurrentNetworkType
     * read it directly from this class.
     */
    static Context context;

    public static void notifyNetworkChanged() {
        if (context == null) {
            return;
        }

        if (handler == null) handler = DEFAULT_HANDLER;
        // The listener may be caller-supplied, so any Throwable, Errors included, is caught and
        // logged at ERROR instead of reaching the notifier.
        try {
            handler.onNetworkChanged();
        } catch (Throwable e) {
            LogManager.logPrinter.log(Log.ERROR, "NetworkHandler", "onNetworkChanged handle error!!\n" + Log.getStackTraceString(e));
        }
    }

    public static void setContext(Context context) {
        NetworkHandler.context = context;
    }

    /**
     * Invalid arguments only produce a warning: both values are stored anyway, a null handler
     * falls back to the default on the next notification, and delay is how long the default
     * handler waits before its task.
     */
    public static void setHandler(NetworkChangeListener handler, long delay) {
        if (handler == null || delay < 0) {
            LogManager.logPrinter.log(Log.WARN, "NetworkHandler", "Illegal Argument, handler is null or delay less than 0");
        }
        NetworkHandler.handler = handler;
        NetworkHandler.delay = delay;
    }

    /**
     * 默认的网络切换处理逻辑，在网络切换时清空本地DNS缓存
     */
    static final class DefaultNetworkHandler implements NetworkChangeListener {
        /**
         * Single shared instance whose fields carry the last observed network state from one task
         * run to the next.
         */
        static DefaultNetworkHandler INSTANCE = new DefaultNetworkHandler();

        HandlerThread handlerThread;
        Handler handler;
        NetworkType lastNetwork;
        NetworkType lastValidNetwork;
        String lastSsid;
        /**
         * One Runnable instance is reused so that removeCallbacks in onNetworkChanged can find and
         * cancel the pending run.
         */
        final Runnable networkChangedTask = new NetworkChangeTask(this);

        DefaultNetworkHandler() {
            handlerThread = new HandlerThread("httpdns_networkchanged");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        enum NetworkType {
            DISCONNECTED, MOBILE, WIFI, OTHER,
        }

        /**
         * No active network, an active but unconnected one (through the thrown RuntimeException)
         * and any other failure, such as a null context, all yield DISCONNECTED; types other than
         * Wi-Fi and mobile yield OTHER.
         */
        NetworkType getCurrentNetworkType() {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return NetworkType.DISCONNECTED;
                } else if (!networkInfo.isConnected()) {
                    throw new RuntimeException();
                } else {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            return NetworkType.WIFI;
                        case ConnectivityManager.TYPE_MOBILE:
                            return NetworkType.MOBILE;
                    }
                    return NetworkType.OTHER;
                }
            } catch (Exception e) {
                return NetworkType.DISCONNECTED;
            }
        }

        @Override
        public void onNetworkChanged() {
            // Cancelling the pending run before reposting makes a burst of events run the task
            // once, delay ms after the last; with delay 10000 and events at 0 s, 2 s and 5 s, it
            // runs at 15 s.
            handler.removeCallbacks(networkChangedTask);
            handler.postDelayed(networkChangedTask, NetworkHandler.delay);
        }

        /**
         * Null, empty and the "<unknown ssid>" string all count as invalid, so comparisons never
         * treat them as a real SSID.
         */
        boolean isValidSsid(String ssid) {
            return !TextUtils.isEmpty(ssid) && !"<unknown ssid>".equals(ssid);
        }
    }
}
