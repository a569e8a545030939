/*
 * Sets up the video player SDK, its download proxy and its P2P memory limit, reading device data
 * and stored settings from Cocos2dxHelper. initPlayerSdk registers a ModuleUpdateListener so the
 * SDK can ask where its native libraries are. It then passes the host config, log listener and
 * encoded device model to the SDK before initSdkWithGuid runs. initP2P and configureP2PMemory are
 * separate static steps that each read their own stored key. initForDebug repeats only the
 * context, debug and listener setup.
 */
package com.tencent.qqlivetv.plugincenter.loader;

import android.content.Context;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.omg.stat.StatConfig;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.utils.DomainChooseUtils;
import com.tencent.qqlivetv.model.videoplayer.sdkimpl.TVK_SDKMgrOnLogImpl;
import com.tencent.qqlivetv.model.videoplayer.sdkimpl.TVK_SDKMgrOnLogReportImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * MediaPlayer帮助类
 */
public class MediaPlayerLoadHelper {
    private static final String TAG = "MediaPlayerLoadHelper";

    /**
     * Any Throwable from the SDK, including a linkage error, is printed and turns into an empty
     * string, so callers never get an exception here.
     */
    public static String getPlatform() {
        try {
            return TVK_SDKMgr.getPlatform();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void initPlayerSdk(Context context) {
        TVCommonLog.i(TAG, "PlayerSdk version = " + TVK_SDKMgr.getSdkVersion());

        // 设置模块升级监听
        UpdateLibHelper.setApplicationContext(context);
        UpdateLibHelper.getInstance().setModuleUpdateListener(new ModuleUpdateListener());

        // SDK logging and ad logging are both on for debug builds or when logging is enabled.
        com.tencent.ads.utility.AdSetting.enableAdLog(
            (com.tencent.qqlive.utils.GlobalCompileConfig.isDebugVersion() || com.tencent.qqlive.utils.GlobalCompileConfig.isLogEnable()));

        StatConfig.setStatReportUrl("http://" + Cocos2dxHelper.getMTADomain() + "/mstat/report");

        TencentDownloadProxy.setApplicationContext(com.lanvenex.video.QQLiveApplication.getAppContext());

        TVK_SDKMgr.setDebugEnable(com.tencent.qqlive.utils.GlobalCompileConfig.isDebugVersion() || com.tencent.qqlive.utils.GlobalCompileConfig.isLogEnable());

        // The host config is set only when the domain flag equals 2, and always before
        // initSdkWithGuid below.
        if (2 == Cocos2dxHelper.getCurrentDomainFlag()) {
            String hostConfig = DomainChooseUtils.getSdkHostConfig(context);
            TVCommonLog.i(TAG, "### TVK_SDK setHostConfigBeforeInitSDK:" + hostConfig);
            TVK_SDKMgr.setHostConfigBeforeInitSDK(hostConfig);
        }

        // 加入日志接口
        TVK_SDKMgr.setOnLogListener(new TVK_SDKMgrOnLogImpl());

        // For either platform tag, compared without case, the player stops checking the buffer by
        // position.
        if ("CH".equalsIgnoreCase(Cocos2dxHelper.getPt()) || "CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
            MediaPlayerConfig.PlayerConfig.check_buffer_by_position = false;
        }

        // Joins model, device and board with underscores and URL-encodes the result, so "A
        // B_dev_brd" becomes "A+B_dev_brd".
        String model_device_board =
            new StringBuilder().append(Cocos2dxHelper.getModel()).append("_").append(Cocos2dxHelper.getDevice()).append("_")
                .append(Cocos2dxHelper.getBoard()).toString();
        // Stays empty if encoding fails, so the sub-model is then set to an empty string.
        String encodedModel = "";
        try {
            encodedModel = URLEncoder.encode(model_device_board, "utf-8");
        } catch (UnsupportedEncodingException e) {
            TVCommonLog.e(TAG, "encodeUrlParam UnsupportedEncodingException-->" + e);
        }

        // The sub-model has to be set before initSdkWithGuid, which comes next.
        TencentVideo.setSubModel(encodedModel);
        //初始化mediaPlayer
        TVK_SDKMgr.initSdkWithGuid(context, Cocos2dxHelper.getAppKey(), "", Cocos2dxHelper.getGUID());
        // The OTT flag is read after init and falls back to 2 when no value is stored.
        TencentVideo.setOttFlag(Cocos2dxHelper.getIntegerForKey("ott_flag", 2));
        //刷新QUA信息
        try {
            QQLiveApplication.refreshQuaInfo();
        } catch (Exception e) {
            Log.e(TAG, "Exception error: " + e.getMessage());
        } catch (Throwable e2) {
            Log.e(TAG, "Throwable error: " + e2.getMessage());
        }

        TVCommonLog.i(TAG, "initPlayerSdk end");
    }

    public static void initP2P() {
        // p2p初始化
        int useP2P = Cocos2dxHelper.getIntegerForKey("p2p_use_service", 1);
        if (useP2P > 0) {
            TVCommonLog.i(TAG, "initP2P, P2P_USE_SERVICE: 1");
            TencentDownloadProxy.setUseService(true);
            TencentDownloadProxy.initServiceDownload();
            FactoryManager.getPlayManager().appToFront();
        } else {
            TVCommonLog.i(TAG, "initP2P, P2P_USE_SERVICE: 0");
            TencentDownloadProxy.setUseService(false);
        }
    }

    public static void configureP2PMemory() {
        TVK_SDKMgr.setOnLogReportListener(new TVK_SDKMgrOnLogReportImpl());
        // A default of -1 means no manual value, and a stored 0 counts as manual and is passed on
        // as is.
        int memoryValue = Cocos2dxHelper.getIntegerForKey("p2p_max_memory", -1);
        // 手动配置了值
        if (memoryValue >= 0) {
            TencentDownloadProxy.setMaxUseMemory(memoryValue);
        } else {// 根据总内存来设置
            // Picks a limit from total memory: below 512000 gives 30, up to 1048575 gives 80, and
            // anything larger gives 100. For example, 800000 fails the first two tests and gets
            // 80.
            int totalMemory = Cocos2dxHelper.getTotalMemory();
            if (totalMemory < 512 * 1000) {
                TencentDownloadProxy.setMaxUseMemory(30);
            } else if (totalMemory < 700 * 1024) {
                TencentDownloadProxy.setMaxUseMemory(80);
            } else if (totalMemory < 1024 * 1024) {
                TencentDownloadProxy.setMaxUseMemory(80);
            } else {
                TencentDownloadProxy.setMaxUseMemory(100);
            }
        }
    }

    /**
     * 方便调测
     */
    public static void initForDebug(Context context) {
        // Debug output is forced on, and the given context is used instead of the application
        // context.
        TVK_SDKMgr.setDebugEnable(true);
        TencentDownloadProxy.setApplicationContext(context);
        UpdateLibHelper.setApplicationContext(context);
        UpdateLibHelper.getInstance().setModuleUpdateListener(new ModuleUpdateListener());
    }
}
