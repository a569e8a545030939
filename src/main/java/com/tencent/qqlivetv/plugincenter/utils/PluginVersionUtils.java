/*
 * Maps a plugin name to a version string, with each name answered by a different source: the
 * player core, the P2P download facade, the ckey facade, the app itself, the player SDK or the
 * webview plugin. getPluginVersion catches any Throwable from those sources, logs it and falls
 * back to an empty string, which is also the result for an unknown name. getWebViewVersion checks
 * whether the H5 class can be loaded; if it cannot, it loads the webview dex plugin and asks an
 * H5VersionFetcher instead.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.text.TextUtils;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.tencent.httpproxy.CKeyFacade;
import com.tencent.p2pproxy.DownloadFacade;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlivetv.h5.H5Utils;

public class PluginVersionUtils {

    // ************************************ 公共 API **************************************
    public static String getPluginVersion(String pluginName) {
        try {
            // TextUtils.equals accepts null, so a null name matches no branch and yields "".
            if (TextUtils.equals("mediaplayercore", pluginName)) {
                return PlayerNative.getPlayerVersion();
            }
            if (TextUtils.equals("mediaplayerp2p", pluginName)) {
                return DownloadFacade.instance().getVersion();
            }
            if (TextUtils.equals("mediaplayerckey", pluginName)) {
                // CKeyFacade.instance() is called and its result discarded before the static
                // getVersion is read.
                CKeyFacade.instance();
                return CKeyFacade.getVersion();
            }
            if (TextUtils.equals("qqlivetv", pluginName)) {
                // getQQLiveTvVersion can return null, and that null is passed through here rather
                // than turned into "".
                return getQQLiveTvVersion();
            }
            if (TextUtils.equals("mediaplayer", pluginName)) {
                return TVK_SDKMgr.getSdkVersion();
            }
            if (TextUtils.equals("webview", pluginName)) {
                return getWebViewVersion();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            TVCommonLog.e("PluginLoader", "getPluginVersion：  pluginName =" + pluginName + "Throwable = " + e.getMessage());
        }
        return "";
    }

    // ************************************ Helper **************************************
    private static boolean isH5ClassAvailable() {
        try {
            // Any Throwable, including one raised while resolving H5Utils.class itself, counts as
            // unavailable.
            Class.forName(H5Utils.class.getName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    public static String getWebViewVersion() {
        if (!isH5ClassAvailable()) {
            // 当前未找到插件包的情况下，Load一下插包
            com.tencent.qqlivetv.plugincenter.loader.PluginLoader.loadDexPlugin("webview");
            H5VersionFetcher h5VersionFetcher = new H5VersionFetcher();
            return h5VersionFetcher.getH5PluginVersion();
        } else
            return H5Utils.getPluginVersion();
    }

    public static String getQQLiveTvVersion() {
        try {
            int versionCode = AppUtils.getAppVersionCode(QQLiveApplication.getAppContext());
            // For example, version code 3260 and plugin version 12 give "3260.12".
            return versionCode + "." + QQLiveTV.getPluginVersion();
        } catch (Throwable e) {
            TVCommonLog.e("PluginLoader", "getCurrentQQLiveTvLibVersion Throwable " + e.getMessage());
        }
        // Returns null on failure, unlike the empty-string fallback of getPluginVersion.
        return null;
    }
}
