/*
 * Drives app startup in each of the app's processes through a singleton state machine: setStatus
 * maps STATE_UNINIT, STATE_SPLASH and STATE_IDLE to app-create init, splash init and delayed init.
 * Background work is posted to a dedicated AppStartThread looper as small Runnable tasks that keep
 * a back reference to this manager, while timed steps go to the main looper. The thread can be
 * quit, and the methods that post to it rebuild it first when it has been cleared. App-create init
 * registers the local receiver that the idle step's broadcast later reaches, so UNINIT must come
 * before IDLE.
 */
package com.tencent.qqlivetv.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.utils.exception.ExceptionHandler;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.LogListenerAdapter;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.aidl.UpgradeService2;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.mid.api.MidService;
import com.tencent.omg.WDK.WDKConfig;
import com.tencent.process.ProcessUtils;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlive.utils.DomainChooseUtils;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.InitUtils;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.plugincenter.loader.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;
import com.tencent.qqlivetv.upgrade.UpgradeServiceClient;
import com.tencent.qqlivetv.utils.NetworkBootstrap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class AppStartManagerImpl implements CrashHandleListener, StartupCallback {

    private static final String TAG = "AppStartManagerImpl";

    /**
     * Values accepted by setStatus; any other value is stored but starts no work.
     */
    public static final int STATE_UNINIT = 1;
    public static final int STATE_SPLASH = 2;
    public static final int STATE_IDLE = 3;
    private int appState = STATE_UNINIT;

    /**
     * Formatted wall-clock time of app-create init; stays null until STATE_UNINIT has run, and is
     * what getStartupTag returns.
     */
    public String startTime = null;

    /**
     * Returned by getSourceName; starts empty and is not assigned anywhere in this class.
     */
    public String extraInfo = "";
    /**
     * Holding the application context rather than the caller's context keeps the singleton from
     * pinning a shorter-lived context; package-private so the task classes can read it.
     */
    Context appContext = null;
    /**
     * Handler and thread for background startup tasks; recycleAppStartThread clears both and
     * startAppStartThread recreates them.
     */
    private Handler appStartHandler = null;
    private HandlerThread appStartThread = null;

    /**
     * Created lazily by AppCreateReceiver on the first app-create broadcast and used by
     * DomainCheckTask to reschedule itself.
     */
    Handler domainCheckHandler = null;
    HandlerThread domainCheckThread = null;
    /**
     * Not assigned in this class; while it is null, AppCreateReceiver binds the upgrade service in
     * the push process.
     */
    UpgradeService2 upgradeManager = null;
    private boolean playerSdkInited = false;
    /**
     * Set under the instance lock so the crash setup runs once even though SplashInitTask and
     * ProcessInitTask both call it.
     */
    private boolean crashHandled = false;

    boolean ready = false;

    private BroadcastReceiver appCreateReceiver = new AppCreateReceiver(this);
    /**
     * A single shared Runnable, so every post of the domain check schedules this same object.
     */
    Runnable domainCheckTask = new DomainCheckTask(this);

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AppStartManagerImpl instance = null;

    /**
     * Only the first call's context is used; later calls ignore their argument and return the
     * existing manager.
     */
    static AppStartManagerImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStartManagerImpl.class) {
                if (null == instance) {
                    instance = new AppStartManagerImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the background thread at once, so tasks can be posted as soon as the instance exists.
     */
    public AppStartManagerImpl(Context context) {
        appContext = context.getApplicationContext();
        startAppStartThread();
    }

    /**
     * 初始化AppStart Handler 并启动
     */
    private void startAppStartThread() {
        // The Handler has to be built after start(), because a HandlerThread only has a looper
        // once it runs; getLooper waits until it is ready.
        appStartThread = new HandlerThread("AppStartThread");
        appStartThread.start();
        appStartHandler = new Handler(appStartThread.getLooper());
    }

    /**
     * 应用创建时的初始化
     */
    private void initOnAppCreate() {
        Log.i(TAG, "appstart initWhenAppCreate start");

        StatUtil.setApplicationContext(appContext);

        Cocos2dxLocalStorage.setApplicationContext(appContext);
        DatabaseUtils.setContext(appContext);

        Cocos2dxHelper.initSharepreferenceData();
        Cocos2dxHelper.setCurrentDomainFlag(DomainChooseUtils.getChooseFlag());

        // 打开log功能
        boolean bMainProcess = ProcessUtils.isMainProcess();

        // The main process logs to the daily log directory; every other process gets a path built
        // from its own process name.
        String logDirPath = "";
        if (bMainProcess) {
            logDirPath = AppFilePaths.getDailyLogDir(appContext);
        } else {
            logDirPath = AppFilePaths.getProcessLogPath(Cocos2dxHelper.getProcessName(appContext), appContext);
        }

        // qqlive打开LOG的条件
        if (bMainProcess || ProcessUtils.isCacheProcess()) {
            // Main and cache processes use the fileReleaseMaxSizeForMain cap and the rest use
            // fileReleaseMaxSizeForOther; in both cases logging is on for debug builds or when
            // logging is enabled in the build config.
            TVCommonLog.initLog(logDirPath, TAG,
                    GlobalCompileConfig.isDebugVersion() || GlobalCompileConfig.isLogEnable(),
                    TVCommonLog.fileReleaseMaxSizeForMain);
        } else {
            TVCommonLog.initLog(logDirPath, TAG, GlobalCompileConfig.isDebugVersion() || GlobalCompileConfig.isLogEnable(),
                    TVCommonLog.fileReleaseMaxSizeForOther);
        }
        // Volley logs through an adapter, and its debug flag is taken from the logger that was
        // just initialised.
        VolleyLog.initVolleyLog(new LogListenerAdapter(), TVCommonLog.isDebug());

        //获取LogLevel
        if (LogUploadSetting.hasLogLevel(appContext)) {
            int logLevel = LogUploadSetting.getLogLevel(appContext);
            TVCommonLog.setLevel(LogUploadSetting.mapLogTypeToLevel(logLevel));
        }

        Cocos2dxHelper.setTranslucent(true);
        GlobalCompileConfig.initConfig();
        Cocos2dxHelper.setLicenseTag(GlobalCompileConfig.getLicenseTag());

        configureMtaDomains();

        // Read by getStartupTag, so it stays null until this point of app-create init has been
        // reached.
        startTime = DateUtils.formatTime(System.currentTimeMillis());

        GlobalCompileConfig.initSverEnv();
        InitUtils.initStats(TVCommonLog.isDebug(), appContext);

        // Rebuilds the thread if recycleAppStartThread has cleared it, because appStartHandler is
        // posted to below.
        if (appStartHandler == null) {
            startAppStartThread();
        }
        // Only the main process initialises GlobalManager and schedules the splash download, one
        // second later on the main looper.
        if (bMainProcess) {
            GlobalManager.init(appContext, -1, true);
            //启动首页广告拉取接口
            new Handler(appContext.getMainLooper()).postDelayed(new HomeRefreshTask(this), 1000);
        }

        // Main and cache processes load the media player plugin and set up HTTP DNS; the
        // LogAndDownloadTask posted here does real work only in the cache process.
        if (bMainProcess || ProcessUtils.isCacheProcess()) {
            TVCommonLog.i(TAG, "this is MainProcess or P2PProcess");
            PluginLoader.loadDexPlugin("mediaplayer");
            NetworkBootstrap.initHttpDns(appContext);
            appStartHandler.post(new LogAndDownloadTask(this));
        }

        // The webview plugin loads in the main and webview processes, but only the webview process
        // registers the H5 DNS callback.
        boolean webviewProcess = ProcessUtils.isWebviewProcess();
        if (bMainProcess || webviewProcess) {
            PluginLoader.loadDexPlugin("webview");
            if (webviewProcess) {
                NetworkBootstrap.registerH5DnsCallback();
            }
        }

        // Runs 1.5 s later on the main looper in every process (the idle step may recycle
        // AppStartThread before then); in non-main processes it then retires this thread.
        new Handler(appContext.getMainLooper()).postDelayed(new ProcessInitTask(this, bMainProcess), 1500L);

        // Registered during STATE_UNINIT so that the receiver is in place before initDelayedTasks
        // sends the broadcast in STATE_IDLE; LocalBroadcastManager delivers only inside this
        // process and only to receivers already registered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app_create_action");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(appCreateReceiver, intentFilter);

        if (bMainProcess) {
            // Posted with no delay, so it runs before ProcessInitTask.
            appStartHandler.post(new AppUpdateTask(this));
        }

        Log.i(TAG, "appstart initWhenAppCreate end");
    }


    /**
     * The first caller does the setup and every later caller returns at once; SplashInitTask calls
     * it on AppStartThread and ProcessInitTask on the main looper, whichever runs first.
     */
    final synchronized void setupCrashHandler() {
        if (!crashHandled) {
            crashHandled = true;
        } else {
            return;
        }
        String sLogDirPath = AppFilePaths.getCrashLogDir(appContext);
        // Installs a default handler for uncaught exceptions on every thread, writing to the crash
        // log directory; the crash report SDK is then set up with this manager as its listener.
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionHandler(appContext, sLogDirPath, TAG));
        InitUtils.initCrashReport(TVCommonLog.isDebug(), appContext, this);
        InitUtils.initAppInfo(appContext, appContext.getMainLooper());
        // In the push process the upgrade service is bound here only when the app is reported as
        // running; AppCreateReceiver can also bind it when the broadcast arrives.
        if (ProcessUtils.isPushProcess()) {
            if (ProcessUtils.isAppRunning()) {
                UpgradeServiceClient.getInstance().bindUpgradeService();
            }
        }
    }

    // 推送消息过滤相关初始化
    final void configureMsgFilter() {
        // A failure while reading or setting the pt value is only logged, and the filter type
        // below is still configured.
        try {
            MsgFilterMng.getInstance().setPt(Cocos2dxHelper.getPt());
            TVCommonLog.i(TAG, " Pt set to MsgCenter is " + Cocos2dxHelper.getPt());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, " Set Pt to MsgCenter failed. ");
        }

        String strategyTag = Cocos2dxHelper.getMessageStrategyTag();
        String licenseTag = Cocos2dxHelper.getLicenseTag();
        // When the domain flag is 1, a fixed license tag replaces the stored one before it reaches
        // the filter.
        if (1 == Cocos2dxHelper.getCurrentDomainFlag()) {
            licenseTag = "SARFT";
        }
        // Filter type by strategy tag: self gives VIDEO; service gives NONE when the message
        // center package is installed, otherwise ALL when the auto-upgrade package is installed,
        // otherwise VIDEO; any other tag, null included, gives NONE.
        if ("self".equals(strategyTag)) {
            MsgFilterMng.getInstance().setMsgFilterType(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.VIDEO, licenseTag);
        } else if ("service".equals(strategyTag)) {
            if (AppUtils.getInstalledAppInfo(QQLiveApplication.getAppContext(), "com.lanvenex.message.center")) {
                MsgFilterMng.getInstance().setMsgFilterType(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.NONE, licenseTag);
            } else {
                if (AppUtils.getInstalledAppInfo(QQLiveApplication.getAppContext(), "com.lanvenex.autoupgrade")) {
                    MsgFilterMng.getInstance().setMsgFilterType(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.ALL, licenseTag);
                } else {
                    MsgFilterMng.getInstance().setMsgFilterType(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.VIDEO, licenseTag);
                }
            }
        } else {
            MsgFilterMng.getInstance().setMsgFilterType(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.NONE, licenseTag);
        }
    }

    /**
     * A null or empty configured mid domain falls back to the built-in default URL; the log
     * domain, state domain and app key are passed on as read, with no check.
     */
    private void configureMtaDomains() {
        String host = Cocos2dxHelper.getMTAMidDomain();
        if(TextUtils.isEmpty(host)){
            host = "http://pingmid.qq.com:80/";
        }
        MidService.setMidRequestUrl(host);
        WDKConfig.setLogReportDomain(Cocos2dxHelper.getMTALogDomain());
        WDKConfig.setStateReportDomain(Cocos2dxHelper.getMTADomain());
        WDKConfig.setAppKey(Cocos2dxHelper.getMTAAppKey());
    }

    /**
     * Runs SplashInitTask on AppStartThread, recreating the thread first if it has been recycled.
     */
    private void postSplashInit() {
        if (appStartHandler == null) {
            startAppStartThread();
        }
        appStartHandler.post(new SplashInitTask(this));
    }


    /**
     * Because this only posts to the main looper, the broadcast goes out from the main thread some
     * time after this call, not synchronously within it.
     */
    private void sendAppCreateBroadcast() {
        new Handler(appContext.getMainLooper()).post(new AppCreateBroadcastTask(this));
    }
    /**
     * STATE_IDLE work: queues AppStartTask on AppStartThread, then queues the app-create broadcast
     * for AppCreateReceiver, then requests VIP data and loads the webview plugin directly on the
     * calling thread.
     */
    private void initDelayedTasks() {
        postBackgroundTask();
        sendAppCreateBroadcast();

        VipManagerProxy.reqeustVipDataFromHttp();
        PluginLoader.loadDexPlugin("webview");
    }

    /**
     * Called by both SplashInitTask and initDelayedTasks, so AppStartTask can be queued more than
     * once in one run.
     */
    final void postBackgroundTask() {
        if (appStartHandler == null) {
            startAppStartThread();
        }
        appStartHandler.post(new AppStartTask(this));
    }


    /**
     * Decides whether this launch is a fresh install, the same version or an upgrade by comparing
     * the running version code with the saved one (-1 means none saved), then stores the new
     * version and the resulting flags in local storage.
     */
    final void processAppUpdate() {
        // Local storage is opened first because every read and write below goes through it.
        Cocos2dxLocalStorage.init("LocalCache", "data");
        boolean evt_app_upgrade = false;
        // 判定APP更新：非首次安装且版本号与原存储版本号不同，则判定为更新。
        int curVersionCode = Cocos2dxHelper.getAppVersionCode();
        String curVersion = Cocos2dxHelper.getAppVersion();
        int savedVersionCode = Cocos2dxHelper.getSavedVersionCode();
        String savedVersion = Cocos2dxHelper.getSavedVersionName();


        // With a saved code, any difference counts as an upgrade, a lower code included. Example:
        // saved 120 and current 121 gives an upgrade; saved 121 and current 121 gives none.
        if (savedVersionCode != -1) {
            if (savedVersionCode != curVersionCode) {
                evt_app_upgrade = true;
            }
            //非首次安装，则设置为非新用户
            try {
                Cocos2dxLocalStorage.setByteItem("sys_cache_new_user", "false".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            //没有保存的版本号：若存在旧缓存则视为更新，否则设置为新用户
            byte[] version = Cocos2dxLocalStorage.getByteItem("sys_cache_app_version_code");
            byte[] pt = Cocos2dxLocalStorage.getByteItem("sys_cache_channel_filter");
            evt_app_upgrade = true;
            // Either cache item being present keeps the upgrade flag true; only when both are null
            // is this a new user.
            if (null == version && null == pt) {
                try {
                    Cocos2dxLocalStorage.setByteItem("sys_cache_new_user", "true".getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                evt_app_upgrade = false;
            }
        }

        // The saved code is rewritten only when it changed, and the former code is kept only if
        // one existed. Example: saved 120, current 121 stores former 120 and saved 121; a first
        // install (saved -1) stores only 121.
        if (curVersionCode != savedVersionCode) {
            if (savedVersionCode != -1) {
                Cocos2dxHelper.setSavedFormerVersionCode(savedVersionCode);
            }
            Cocos2dxHelper.setSavedVersionCode(curVersionCode);
        }
        // TextUtils.equals accepts null, so a missing saved name is simply replaced by the current
        // one.
        if (!TextUtils.equals(curVersion, savedVersion)) {
            Cocos2dxHelper.setSavedVersionName(curVersion);
        }
        TVCommonLog.i(TAG, "processAppUpdate LocalAppVersionCode: " + savedVersionCode + ", AppVersionCode: " + curVersionCode + ", LocaclAppVersion: " + savedVersion + ", AppVersion: " + curVersion);

        // An upgrade sets the new-version flag and removes the cached home and personal page data;
        // otherwise the flag is written back as false on every launch.
        if (evt_app_upgrade) {
            TVCommonLog.i(TAG, "processAppUpdate Process Update");
            // 标记有新版本更新
            try {
                Cocos2dxLocalStorage.setByteItem("sys_cache_upgrade_new_version", "true".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Cocos2dxLocalStorage.removeItem("sys_cache_homepageinfo");
            Cocos2dxLocalStorage.removeItem("sys_cache_personalpageinfo");

        } else {
            try {
                Cocos2dxLocalStorage.setByteItem("sys_cache_upgrade_new_version", "false".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Quitting the looper drops any tasks still queued on it; both fields are cleared so the next
     * post goes through startAppStartThread again.
     */
    final void recycleAppStartThread() {
        if (appStartHandler != null) {
            appStartHandler = null;
        }

        if (appStartThread != null) {
            appStartThread.quit();
            appStartThread = null;
        }
        Log.d(TAG, "recycleAppLicationInitThread mAppLicationInitThread recycle");
    }

    /**
     * Null until initOnAppCreate has set the start time.
     */
    @Override
    public String getStartupTag() {
        return startTime;
    }

    /**
     * Initialises the player SDK once per manager; later calls return at once.
     */
    @Override
    public void start() {
        if (playerSdkInited) {
            return;
        }
        TVCommonLog.i(TAG, "initPlayerSdk start");
        MediaPlayerLoadHelper.initPlayerSdk(appContext);
        playerSdkInited = true;
        TVCommonLog.i(TAG, "initPlayerSdk end");
    }

    /**
     * 设置 状态机 回调
     */
    @Override
    public void setStatus(int state) {
        // Each call runs the step for that state on the calling thread; the caller supplies the
        // order, and UNINIT must run before IDLE for the broadcast to be received.
        appState = state;

        switch (appState) {
            case STATE_UNINIT:
                initOnAppCreate();
                break;
            case STATE_SPLASH:
                postSplashInit();
                break;
            case STATE_IDLE:
                initDelayedTasks();
                break;
            default:
                break;
        }
    }

    @Override
    public String getSourceName() {
        return extraInfo;
    }


    /**
     * Sets the beacon SDK's app key, domains, user id and device info from Cocos2dxHelper, then
     * initialises it; any Exception along the way is logged at info level and not rethrown.
     */
    public void initBeacon(){

        try {
            TVCommonLog.i(TAG, "### ini beacon.");

            /** true：开启SDK ，false：关闭SDK。
             */
            boolean isEnableSdk = true;

            /** true：关闭SDK异步上报策略；false：开启SDK异步上报策略
             */
            boolean isCloseAsyncStrategy = false;

            UserAction.setLogAble(isEnableSdk, isCloseAsyncStrategy);

            //替换appkey
            String beaconId = Cocos2dxHelper.getBeaconAppKey();

            UserAction.setAppkey(beaconId);

            //替换策略域名 和 上报域名
            String beaconPolicyDomainUrl = Cocos2dxHelper.getBeaconPolicyDomain();
            String beaconReportDomainUrl = Cocos2dxHelper.getBeaconLogDomain();
            UserAction.setReportDomain(beaconPolicyDomainUrl, beaconReportDomainUrl);

            //替换guid
            String guid = Cocos2dxHelper.getGUID();
            UserAction.setUserID(guid);


            // 上报额外信息。
            Map<String, String> additionalInfo = new HashMap<String, String>();
            additionalInfo.put("PR", Cocos2dxHelper.getPr());
            additionalInfo.put("PT", Cocos2dxHelper.getPt());
            additionalInfo.put("CHID", "" + Cocos2dxHelper.getChannelID());
            additionalInfo.put("DV", Cocos2dxHelper.getDevice());
            additionalInfo.put("MD", Cocos2dxHelper.getModel());
            additionalInfo.put("BD", Cocos2dxHelper.getBoard());
            UserAction.setAdditionalInfo(additionalInfo);

            // Initialisation comes last, after every setting above has been applied.
            UserAction.initUserAction(appContext);
        } catch (Exception ex) {
            TVCommonLog.i(TAG, "### ini beacon err:" + ex.toString());
        }
    }

    /**
     * No binary data is attached to crash reports; null is returned for every crash.
     */
    @Override
    public byte[] getCrashExtraData(boolean isNativeCrash, String crashType,
            String crashMessage, String crashStack,
            int extraCrashInfo, long remain_heap_size) {
        TVCommonLog.i(TAG, "crash! getCrashExtraData");
        return null;
    }

    @Override
    public String getCrashExtraMessage(boolean isNativeCrash, String crashType,
            String crashMessage, String crashStack,
            int extraCrashInfo, long remain_heap_size) {
        TVCommonLog.i(TAG, "crash! getCrashExtraMessage");
        // This local shadows the extraInfo field, which is left unchanged; null is returned when
        // no plugin versions are recorded.
        String extraInfo = null;
        if (PluginLoader.loadedVersions != null && !PluginLoader.loadedVersions.isEmpty()) {
            StringBuffer sbInfo = new StringBuffer();
            int i = 0;
            // Entries follow the map's iteration order, each prefixed only by its running index.
            // Example: two plugins give 0crash moduleName:a version:1 directly followed by 1crash
            // moduleName:b version:2.
            for (Map.Entry<String, String> entry : PluginLoader.loadedVersions.entrySet()) {
                sbInfo.append(i++).append(
                        "crash moduleName:" + entry.getKey() + " version:" + entry.getValue());
            }
            extraInfo = sbInfo.toString();
        }

        return extraInfo;
    }

    @Override
    public boolean onCrashHandleEnd(boolean isNativeCrash) {
        TVCommonLog.i(TAG, "crash! onCrashHandleEnd");
        return true;
    }

    @Override
    public void onCrashHandleStart(boolean isNativeCrash) {
        TVCommonLog.i(TAG, "crash! onCrashHandleStart");

    }

    /**
     * Stores the fixed log type value and saves the crash type with the loaded plugin versions as
     * JSON, then returns true.
     */
    @Override
    public boolean onCrashSaving(boolean isNativeCrash, String crashType,
            String crashMessage, String crashCallStack,
            int extraCrashInfo, long remainHeapSize, String sdCardLogPath,
            String logPackageName, String currentPackageName) {
        TVCommonLog.i(TAG, "crash! onCrashSaving, report log");

        LogUploadSetting.setLogType(appContext, 101);
        StatUtil.saveCrashInfo(crashType, PluginLoader.getLoadedVersionsJson());
        return true;
    }


}
