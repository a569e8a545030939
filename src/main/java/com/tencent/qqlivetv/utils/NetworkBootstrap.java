/*
 * Sets up process-wide networking services: the HTTP DNS library, in a main form and an H5/WebView
 * form, and the ad SDK. Both DNS entry points ignore a null context. Each calls HttpDNS.init
 * before the shared setup, which applies native library paths from a stored config, hooks, a
 * logger, a host suffix list and the BGP IP URL. They differ in their reporter and in that the H5
 * form also enables the WebView hook. The H5 form runs later, when H5HTTPDNSUtils invokes the
 * callback registered here. initAdSdk starts and configures the ad SDK at most once per process.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.httpdns.HttpDNS;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.H5HTTPDNSUtils;
import com.tencent.qqlivetv.model.advertisement.TADServiceProvider;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdConfig;
import com.tencent.tads.main.SLog;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkBootstrap {
    /**
     * Set on the first initAdSdk call and never cleared, so later calls do nothing.
     */
    private static boolean initialized = false;

    /**
     * Requests the httpdns_svr_ip config entry from CoreUrls.BASE_URL in JSON format, followed by
     * the device's URL suffix.
     */
    private static String buildBgpIpUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(CoreUrls.BASE_URL);
        sb.append("cfg_names=httpdns_svr_ip&need_client_ip=0&need_server_time=0&protocol_version=1&user_info=%7B%7D&version=0&format=json&");
        sb.append(DeviceInfo.getUrlSuffix());
        TVCommonLog.i("HttpDNS", "makeBGPIPRequestUrl=" + sb.toString());
        return sb.toString();
    }

    public static void registerH5DnsCallback() {
        // Only registers the callback; the H5 DNS setup runs when H5HTTPDNSUtils later invokes it
        // with a context.
        H5HTTPDNSUtils.setH5HTTPDNSCallback(new H5DnsInitCallback());
    }

    public static void initHttpDns(Context context) {
        if (context == null) {
            return;
        }
        TVCommonLog.i("TVUTILS", "initHttpDNS started !!");
        HttpDNS.init(context);
        // HttpDNS.init must come first, because the shared hook and path setup runs on the
        // initialized library.
        setupHttpDnsHooks();
        HttpDNS.enableDnsHook();
        HttpDNS.setReporter(new HttpDnsReporter());
    }

    private static void setupHttpDnsHooks() {
        setupHookPaths();
        HttpDNS.enableConnectHook();
        // The strcmp hook is enabled only below API level 21.
        if (Build.VERSION.SDK_INT < 21) {
            HttpDNS.enableStrcmpHook();
        }
        HttpDNS.setLogger(new HttpDnsLogger());
        HttpDNS.setSupportedHost(new String[]{".portal.example", ".avatars.example", ".assets.example", ".images.example", ".assets-cdn.example", ".partner-tv.example", ".partner-ott.example", ".partner-cdn.example", ".cloud-cdn.example"});
        HttpDNS.setBGPIPUrl(buildBgpIpUrl());
    }

    public static void initHttpDnsH5(Context context) {
        if (context == null) {
            return;
        }
        TVCommonLog.i("TVUTILS", "initHttpDNSH5 started !!");
        HttpDNS.init(context);
        setupHttpDnsHooks();
        // Unlike initHttpDns, the reporter is set here before the DNS hook is enabled, and the
        // WebView hook is added as well.
        HttpDNS.setReporter(new H5HttpDnsReporter());
        HttpDNS.enableDnsHook();
        HttpDNS.enableWebviewHook();
    }

    // Native library paths for the DNS hooks, read from a stored JSON config
    private static void setupHookPaths() {
        String libcSoPath = null;
        String libJavacoreSopath = null;
        String libAndroidRuntimeSoPath = null;
        String webviewsopath = null;
        // A missing key defaults to "", which skips parsing, so all four paths stay null.
        String hookSoPath = Cocos2dxHelper.getStringForKey("hook_all_sopath", "");
        if (!TextUtils.isEmpty(hookSoPath)) {
            try {
                JSONObject jsonObject = new JSONObject(hookSoPath);
                // optString gives "" for a key absent from valid JSON. If the constructor throws,
                // all four paths stay null instead.
                libcSoPath = jsonObject.optString("libc");
                libJavacoreSopath = jsonObject.optString("libjavacore");
                libAndroidRuntimeSoPath = jsonObject.optString("libandroid_runtime");
                webviewsopath = jsonObject.optString("webview");
            } catch (JSONException e) {
                TVCommonLog.e("TVUTILS", "initHttpDnsAllHookPath error");
            }
        }
        TVCommonLog.i("TVUTILS", "initHttpDnsAllHookPath libcSoPath=" + libcSoPath + " libJavacoreSopath=" + libJavacoreSopath + " " + "libAndroidRuntimeSoPath=" + libAndroidRuntimeSoPath + " webviewsopath=" + webviewsopath);
        // Called even when no config was stored, so the library always receives paths, which may
        // be null.
        HttpDNS.initHookCommSoPaths(libcSoPath, libJavacoreSopath, libAndroidRuntimeSoPath);
        HttpDNS.initHookWebviewSoPath(webviewsopath);
    }

    public static void initAdSdk(Context appContext) {
        if (!initialized) {
            initialized = true;
            // The SDK is started before its config is fetched and changed.
            AdManager.getInstance().start(appContext, "");
            IAdConfig adConfig = AdManager.getAdConfig();
            PluginItem item = PluginUpgradeManager.getInstance().getPluginInfo("mediaplayer");
            if (!(item == null || TextUtils.isEmpty(item.getDir()))) {
                // For example, plugin dir "/data/p" gives "/data/p/assets/". If that path is not a
                // directory, the SDK's default assets are kept.
                String assetsPath = item.getDir() + File.separator + "assets" + File.separator;
                File file = new File(assetsPath);
                if (file == null || !file.isDirectory()) {
                    TVCommonLog.i("TVUTILS", "AD_SDK_ use application assets");
                } else {
                    TVCommonLog.i("TVUTILS", "AD_SDK_ ad use assetsPath:" + assetsPath);
                    adConfig.setAssetsPath(assetsPath);
                }
            }
            adConfig.setInterceptList(null, false);
            adConfig.setOpenLandingPageWay(1);
            adConfig.setUseMma(true);
            // Ad logging is always on in debug builds; otherwise it follows the global log-enable
            // flag.
            adConfig.setShowAdLog(GlobalCompileConfig.isDebugVersion() ? true : GlobalCompileConfig.isLogEnable());
            adConfig.setAdServiceHandler(new TADServiceProvider());
            adConfig.init();
            adConfig.setLandingPageBackgroundColor(appContext.getResources().getColor(Cocos2dxHelper.getColorResIDByName(appContext, "webview_bg")));
            // The listener is installed last, after the config is initialized; from then on, ad
            // SDK logs go through AdLogListener to TVCommonLog.
            SLog.setOnLogListener(new AdLogListener());
        }
    }
}
