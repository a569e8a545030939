/*
 * Start-up helpers that fill DeviceInfo with app and device values, then configure the statistics
 * and crash-reporting libraries. initStats and initCrashReport read values back through DeviceInfo
 * getters such as getImei, which initAppInfo sets from the GUID. Running initAppInfo first lets
 * those reads see the GUID.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.omg.WDK.WDKConfig;
import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.stat.StatConfig;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 一些初始化工作的工具类
 */
public class InitUtils {

    /**
     * Returns the MAC address that WifiManager's current connection info reports.
     */
    public static String getWifiMacAddress(Context context){
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static void initAppInfo(Context context, Looper looper){
        // The fields are filled exactly as written: the device id gets the app version name, the
        // session id gets the install time, and both channel and IMEI get the GUID.
        DeviceInfo.setDeviceId(AppUtils.getAppVersionName(context));
        DeviceInfo.setSessionId(AppUtils.getAppInstallTime(context));
        DeviceInfo.setScreenWidth(AppUtils.getScreenWidth(context));
        DeviceInfo.setScreenHeight(AppUtils.getScreenHeight(context));
        DeviceInfo.setSdkVersion(AppUtils.getSdkVersion());
        DeviceInfo.setChannel(QQLiveUtils.getGUID(context));
        DeviceInfo.setImei(QQLiveUtils.getGUID(context));
        DeviceInfo.setMacAddress(getWifiMacAddress(context));
    }

    public static void initStats(boolean isDebug, Context context){

        WDKService.onCreate();
        WDKConfig.setLogReportDomain(Cocos2dxHelper.getMTALogDomain());
        WDKConfig.setStateReportDomain(Cocos2dxHelper.getMTADomain());

        //允许多进程上报事件
        StatConfig.setEnableConcurrentProcess(true);
        // Caps locally stored events at 1024 and send retries at 3.
        WDKConfig.setMaxStoreEventCount(1024);
        WDKConfig.setMaxSendRetryCount(3);
        if(isDebug){
            StatConfig.setDebugEnable(isDebug);
            WDKConfig.setDebugEnable(isDebug);
            WDKConfig.setStatSendStrategy(1);
        }else{
            StatConfig.setDebugEnable(false);
            WDKConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            WDKConfig.setAutoExceptionCaught(true);
            WDKConfig.setStatSendStrategy(1);
        }
        WDKConfig.setCustomUserId(context, DeviceInfo.getImei());
        WDKConfig.setInstallChannel(String.valueOf(DeviceInfo.getNetworkType()));
        StatConfig.setNumOfMethodsCalledLimit(0,10000);
    }

    public static void initCrashReport(boolean isDebug, Context context,
                                       CrashHandleListener crashHandleListener){

        if(isDebug){
            CrashReport.setLogAble(true, false);
        }
        CrashStrategyBean crashStrategyBean = new CrashStrategyBean();
        crashStrategyBean.setMerged(true);
        CrashReport.setUserId(context, DeviceInfo.getUserId());

        //GUID为空时改用其他设备标识
        String guid = Cocos2dxHelper.getGUID();
        if(TextUtils.isEmpty(guid)){
            guid = DeviceInfo.getImei();
        }
        CrashReport.setDeviceId(context, guid);

        String customAppTag = Cocos2dxHelper.getCustomAppTag();
        TVCommonLog.i("InitializeUtils", "customAppTag " + customAppTag);
        if(TextUtils.equals("1",customAppTag)){
            String customVersion = Cocos2dxHelper.getAppVersion()+
                    "."+Cocos2dxHelper.getPt()+"."+Cocos2dxHelper.getChannelID();
            TVCommonLog.i("InitializeUtils", "CcustomVersion " + customVersion);
            CrashReport.setProductVersion(context, customVersion);
        }

        CrashReport.setServerUrl(Cocos2dxHelper.getCrashDomain());
        CrashReport.initCrashReport(context, crashHandleListener, null, true, crashStrategyBean);
        // Native crashes are written under the app-private directory from getDir("tomb"), which
        // Android creates if it does not exist.
        CrashReport.initNativeCrashReport(context,
                context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath(), true);

        // These options are set on the same bean object already passed to initCrashReport. They
        // store crashes on external storage, cap the size at 1048576 (1024 × 1024), and use a
        // crashlog subfolder of the crash log directory.
        crashStrategyBean.setStoreCrashSdcard(true);
        crashStrategyBean.setCrashSdcardMaxSize(1048576);

        String crashLogDir = AppFilePaths.getCrashLogDir(context);

        TVCommonLog.i("test", "crash save:" + crashLogDir);

        crashStrategyBean.setStoreDirectoryPath(new File(crashLogDir + "/crashlog/").getAbsolutePath());

        ANRReport.startANRMonitor(context);
    }
}
