/*
 * Checks a remote endpoint for a newer app build, downloads and verifies the package, and shows
 * the upgrade prompt or starts installation. getUpdateInfo runs the check on a single worker
 * thread, and getRemoteUpgradeInfo parses the reply into an UpgradeInfo. startUpgrade, or
 * jumpForcedUpgradeActivity for force 3, then reuses a verified package, stores the new target in
 * UpgradePreference and downloads it, or posts UI work to the main-thread Handler. One mutable
 * singleton holds the step (mCurstep), the trigger flags and reportDataMap, whose entries are
 * merged into every statistics report that genReportData builds.
 */
package com.tencent.qqlivetv.upgrade;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.downloader.FileHttpDownloader;
import com.lanvenex.utils.downloader.IFileDownloadListener;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.ForceUpgradeActivity;
import com.lanvenex.video.aidl.UpgradeCallback;
import com.tencent.process.ProcessUtils;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountPreferences;
import com.tencent.qqlivetv.model.stat.StatAppInfo;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Lazily created singleton; its state is shared by the worker thread that runs network checks and
 * the main thread that shows dialogs, and most fields are accessed without locking.
 */
public class UpgradeManager {
    private static final String TAG = "UpgradeManager";
    /**
     * Created once under the class lock in getInstance and never replaced, so every caller shares
     * the same step, flags and report map.
     */
    private static UpgradeManager mInstance = null;
    
    /**
     * HTTP header names sent with each check request, carrying the wired and the wireless MAC
     * address of the device.
     */
    private static final String HEAD_WIRED_MAC = "Q-WIRED-MAC";
    private static final String HEAD_WIRELESS_MAC = "Q-WIRELESS-MAC";

    /**
     * Null until setContent runs; startDownloadApk dereferences it, so setContent rather than
     * setContext must be called before any download can start.
     */
    FileHttpDownloader mDownloader = null;

    Context mContext;
    /**
     * A single-thread executor, so RequestRemoteInfoTask and StartUpgradeTask never overlap; a
     * second check waits for the first to finish.
     */
    private ExecutorService mUpgradeExecutor = Executors.newSingleThreadExecutor();

    public static final int STEP_NONE = 0;
    public static final int STEP_CONFIG = 1;
    public static final int STEP_DOWNLOADING = 2;
    public static final int STEP_INSTALL = 3;
    public static final int STEP_DOWNLOAD_ERROR = 4;

    public static final String EXTRA_FORCE = "extra_force";
    public static final String EXTRA_PUSH_UPGRADE = "extra_push_upgrade";
    public static final String EXTRA_BUTTON_POSITIVE_TEXT = "extra_button_positive_text";
    public static final String EXTRA_BUTTON_NAGETIVE_TEXT = "extra_button_nagetive_text";
    public static final String EXTRA_SHOW_DOWNLOADING_PROGRESS = "extra_show_downloading_progress";
    public static final String EXTRA_CHECK_STORAGE_FAILED = "extra_check_storage_failed";

    public static final int UPGRADE_TYPE_PROMPT = 0;
    public static final int UPGRADE_TYPE_FORCE_DOWNLOADED = 1;
    public static final int UPGRADE_TYPE_OPTIONAL = 2;
    public static final int UPGRADE_TYPE_FORCE_DOWNLOADING = 3;
    /**
     * Current step, one of the STEP_ constants. getUpdateInfo refuses to start a new check while
     * it is STEP_CONFIG or STEP_DOWNLOADING, so every exit path of a check must move it back to
     * STEP_NONE or forward.
     */
    int mCurstep = STEP_NONE;
    /**
     * Set only by jumpForcedUpgradeActivity, when an already downloaded package verifies;
     * isUpgradeFinished and isUpgradeFailed read it.
     */
    boolean mIsUpgradeFinished = false;
    /**
     * True for a manual check (getUpdateInfo with type UPGRADE_TYPE_OPTIONAL). A manual check
     * shows toasts, sends the result straight to startUpgrade and bypasses the three-prompt cap in
     * showUpgradeDialog.
     */
    boolean mIsMamual = false;
    /**
     * True for a step-tip check; it gets the same toasts and direct startUpgrade routing as a
     * manual check.
     */
    boolean mIsStepTip = false;

    public static final String UPGRADE_SELF = "0";
    public static final String UPGRADE_SERVICE = "1";

    /**
     * A download that ends in STEP_DOWNLOAD_ERROR is restarted by changeStep only while
     * mDownloadTime is below this value.
     */
    private static final int AUTO_DOWNLOAD_MAXTIME = 2;
    /**
     * Makes getApkPath try mkdirs on the update directory at most once per process, even if the
     * directory still does not exist afterwards.
     */
    private volatile boolean mIsApkMkdir = false;

    /**
     * Set once the app may show upgrade UI (checkUpgradeInfoAndShow or
     * notifyQQSplashWindowDestroy). For an automatic check of a running app, startUpgrade is
     * called only when this is true.
     */
    private volatile boolean mIsShowUpgrade = false;
    /**
     * Set by startUpgrade; notifyQQSplashWindowDestroy uses it to avoid starting a second upgrade
     * for the info it already has.
     */
    private volatile boolean mIsStartUpgrade = false;
    /**
     * True when showUpgradeDialog deferred the dialog because another activity was on top;
     * notifyShowUpgradeDialog shows it later only while this is still set.
     */
    private volatile boolean mIsPerdueUpgrade = false;
    /**
     * Set by pushForceUpgrade when the app is not running. It lets a check bypass the top-activity
     * tests and forces the prompt, and changeStep(STEP_NONE) clears it.
     */
    private boolean mIsPushForceUpgrade = false;
    
    /**
     * Indexed by the countdown in getRemoteUpgradeInfo, which is 2, 1, 0 on attempts one to three.
     * The first attempt uses 10000 ms to connect and 20000 ms to read, and the later two use 5000
     * and 15000.
     */
    private static final int[] connectTimeOut = { 5000, 5000, 10000 };
    private static final int[] readTimeOut = { 15000, 15000, 20000 };
    private static final int MAX_CHECK_RETRY_TIMES = 3;

    /**
     * Result of the last parse; parse never returns null, so after a completed check this holds an
     * object even when the reply carried no new version.
     */
    UpgradeInfo mUpgradeInfo = null;
    int mDownloadTime = 0;
    Handler mHandler = null;
    
    /**
     * Set when startDownloadApk hands the URL to the downloader.
     */
    long mDownloadStartTime = 0;

    ForceUpgradeListener mForceUpgradeListener = null;
    private UpgradeStateCallback mRequestUpgradeListener = null;
    UpgradeCallback mUpgradeCallback;
    private String mApkPath;
    /**
     * Created in the field initializer with this instance, so setContent can build each new
     * FileHttpDownloader around the same listener.
     */
    private IFileDownloadListener mDownloadListener = new UpgradeDownloadListener(this);
    
    /**
     * Cached device values; zero means not yet read. A source returning zero or less is queried
     * again on every report.
     */
    private int memorySize = 0;
    private int cupNumber = 0;
    
    /**
     * Extra key/value pairs that genReportData copies into the next report. getRemoteUpgradeInfo
     * clears it at the start of each check, and showUpgradeDialog, startUpgrade and
     * reportUpgradeStatus clear it around their own reports.
     */
    HashMap<String, String> reportDataMap = null;

    /**
     * Private so getInstance is the only way to create it. The Handler is bound to the main looper
     * so dialogs and activities can be posted from the executor thread.
     */
    private UpgradeManager() {
        mContext = QQLiveApplication.mContext;
        mHandler = new Handler(Looper.getMainLooper());
        reportDataMap = new HashMap<String, String>();
    }

    /**
     * 补充设备相关的上报参数
     */
    private void addExternalParam() {
        // Called just before a need-upgrade or failure report so that report carries the storage,
        // memory and CPU facts; the entries stay in the map until it is next cleared.
        if (reportDataMap == null) {
            reportDataMap = new HashMap<String, String>();
        }
        reportDataMap.put("is_has_sdcard", isHasSDCard() + "");
        reportDataMap.put("memory_total_size", getMemorySize() + "");
        reportDataMap.put("cpu_number", cpuNumber() + "");
        reportDataMap.put("residual_space", getResidualSpace() + "");
    }

    /**
     * Returns true only when it restarted a failed download. mCurstep is assigned first, so
     * startDownloadApk sees STEP_DOWNLOAD_ERROR rather than STEP_DOWNLOADING and its duplicate
     * guard does not block the retry.
     */
    final boolean changeStep(int step) {
        TVCommonLog.i(TAG, "changeStep,step=" + step);
        boolean result = false;
        mCurstep = step;

        if (step == STEP_NONE) {
            mIsPushForceUpgrade = false;
        }

        if (step == STEP_DOWNLOAD_ERROR) {
            if (mDownloadTime < AUTO_DOWNLOAD_MAXTIME) {
                TVCommonLog.i(TAG, "changeStep,retry download tim = " + mDownloadTime);
                result = true;
                startDownloadApk(false);
            }
        }
        return result;
    }

    /**
     * 检测下载升级文件夹剩余容量
     */
    private boolean checkAvailableStorage(String updatePath) {
        // 至少需要 40MB 可用空间
        long avaliableSize = 0;
        // Starts true, so a StatFs failure, such as a path that does not exist yet, counts as
        // enough space. The limit 41943040 bytes is 40 × 1024 × 1024.
        boolean isOk = true;
        try {
            StatFs fs = new StatFs(updatePath);
            // The block count is cast to long before multiplying, so large volumes don't overflow
            // int; for example, 2,000,000 free blocks of 4096 bytes gives 8,192,000,000 bytes.
            avaliableSize = (long) fs.getAvailableBlocks() * fs.getBlockSize();
            TVCommonLog.e(TAG, "checkAvailableStorage, avaliableSize: " + avaliableSize);
            if (avaliableSize < 41943040L) { //inadequate storage space
                isOk = false;
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "checkAvailableStorage exception " + e.getMessage());
        }
        return isOk;
    }

    /**
     * Wipes the bookkeeping that installAPK and saveUpgradeEntrance stored, so
     * reportUpgradeFinished reports a given upgrade at most once.
     */
    private void clearUpgradeInfo() {
        UpgradePreference.getInstance().setValue("upgrade_target_version", "");
        UpgradePreference.getInstance().setValue("upgrade_current_version", "");
        UpgradePreference.getInstance().setValue("upgrade_entrance", "");    
        UpgradePreference.getInstance().setValue("upgrade_start_time", "");
    }

    private int cpuNumber() {
        if (cupNumber < 1) {
            cupNumber = Cocos2dxHelper.getCPUNumCores();
        }
        return cupNumber;
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls still get
     * one instance.
     */
    public static UpgradeManager getInstance() {
        synchronized (UpgradeManager.class) {
            if (null == mInstance) {
                mInstance = new UpgradeManager();
            }
            return mInstance;
        }
    }

    private int getMemorySize() {
        if (memorySize < 1) {
            memorySize = Cocos2dxHelper.getTotalMemory();
        }
        return memorySize;
    }

    /**
     * 获取远端保存的升级信息
     */
    final void getRemoteUpgradeInfo(String url) {
        // Runs on the executor thread. It makes up to three attempts, but only an exception leads
        // to another attempt; a non-200 status or any parsed reply ends the method on the first
        // pass.
        if (reportDataMap == null) {
            reportDataMap = new HashMap<String, String>();
        } else {
            reportDataMap.clear();
        }

        mIsPerdueUpgrade = false;

        if (mIsMamual || mIsStepTip) {
            Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_check_new")));
        }
        String wiredMac = PluginUtils.getEthMacAddress();

        String wireLessAddress = PluginUtils.getWifiMacAddress(QQLiveApplication.getAppContext());
        reportDataMap.put("trigger_check_type", mIsMamual + "");

        //用于统计检测升级次数
        int index = MAX_CHECK_RETRY_TIMES;
        
        // The post-decrement makes index 2, 1 and 0 inside the loop, which selects the timeouts
        // and gives check_upgrade_times values of 1, 2 and 3.
        while (index-- > 0) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(new URI(url));
                httpGet.addHeader("cookie", QQLiveUtils.getCommonCookieInSubProcess());
                httpGet.addHeader(HEAD_WIRED_MAC, wiredMac);
                httpGet.addHeader(HEAD_WIRELESS_MAC, wireLessAddress);
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeOut[index]);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeOut[index]);
                HttpResponse response = httpClient.execute(httpGet);

                // Records the attempt number that got a response, for example 2 when the first
                // attempt threw and the second answered.
                reportDataMap.put("check_upgrade_times", (MAX_CHECK_RETRY_TIMES - index) + "");
                
                TVCommonLog.i(TAG, "statusCode:" + response.getStatusLine().getStatusCode());
                // A non-200 reply is reported as 103, the check is reset to STEP_NONE, and the
                // method returns without another attempt.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    addExternalParam();
                    StatUtil.reportUpgradeNeedUpgrade(genReportData(103, "request return ok, but status code is " + response.getStatusLine().getStatusCode()));
                    if (mRequestUpgradeListener != null) {
                        mRequestUpgradeListener.onProgressChanged(103);
                    }
                    if (mIsMamual || mIsStepTip) {
                        Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_check_fail")));
                    }
                    changeStep(STEP_NONE);
                    return;
                }

                ByteArrayOutputStream baos = null;
                InputStream is = null;
                String jsonResult = null;

                // A read failure here is reported as 102 but is not rethrown, so jsonResult stays
                // null and the empty-reply branch below also reports 106.
                try {
                    HttpEntity entity = response.getEntity();
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    is = entity.getContent();
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    jsonResult = baos.toString();
                } catch (Exception e) {
                    addExternalParam();
                    StatUtil.reportUpgradeNeedUpgrade(genReportData(102, "request return ok, but read socket data failed."));
                    if (mRequestUpgradeListener != null) {
                        mRequestUpgradeListener.onProgressChanged(102);
                    }
                    TVCommonLog.e(TAG, "getRemoteUpgradeInfo Exception1" + e.getMessage());
                } finally {
                    baos.close();
                    is.close();
                }

                TVCommonLog.i(TAG, "getRemoteUpgradeInfo: jsonResult = " + jsonResult);
                // An empty body is reported as 106, and control falls through to
                // changeStep(STEP_NONE) below.
                if (TextUtils.isEmpty(jsonResult)) {
                    addExternalParam();
                    StatUtil.reportUpgradeNeedUpgrade(genReportData(106, "request return ok, but response data is empty."));
                    if (mRequestUpgradeListener != null) {
                        mRequestUpgradeListener.onProgressChanged(106);
                    }
                } else {
                    // The server's next_req_time is parsed into info.type; a non-zero value is
                    // passed on in milliseconds, so 3600 seconds becomes onStepChanged(3600000).
                    mUpgradeInfo = parse(jsonResult);
                    if (mUpgradeInfo != null && mUpgradeInfo.type != 0) {
                        int requestUpgradeStep = mUpgradeInfo.type; // 下次请求间隔秒数
                        if (mRequestUpgradeListener != null) {
                            mRequestUpgradeListener.onStepChanged(requestUpgradeStep * 1000);
                        }
                    }

                    // 手动检查或分步提示时，直接开始升级
                    if (mIsMamual || mIsStepTip) {
                        // A manual or step-tip check always goes to startUpgrade, which reports
                        // invalid replies itself and shows the "already latest" toast. The return
                        // skips the reset to STEP_NONE because startUpgrade sets the step on each
                        // of its paths.
                        startUpgrade(mUpgradeInfo);
                        return;
                    }

                    // The error code follows the reply: a status other than 0 gives 104, status 0
                    // with no download link gives 105, and status 0 with a link gives 106,
                    // reported as a missing MD5.
                    if (!UpgradeInfo.isValid(mUpgradeInfo)) {
                        int errorCode = 104;
                        String errorMessage = "request return ok, but retCode is: " + mUpgradeInfo.status;
                        if (mUpgradeInfo != null && mUpgradeInfo.status == 0) {
                            // 如果没有下载链接
                            if (TextUtils.isEmpty(mUpgradeInfo.url)) {
                                errorCode = 105;
                                errorMessage = "request return ok, but don't return new version";
                            } else { // 如果没有md5
                                errorCode = 106;
                                errorMessage = "request return ok, but response md5 is empty.";
                            }
                        }

                        addExternalParam();
                        StatUtil.reportUpgradeNeedUpgrade(genReportData(errorCode, errorMessage));
                    } else {
                        // 启动强升
                        if (mUpgradeInfo.force == 3) {
                            // Force 3 starts the upgrade at once, whether or not the app is in the
                            // foreground or mIsShowUpgrade is set.
                            startUpgrade(mUpgradeInfo);
                            return;
                        }

                        // qq在跑，这时要显示升级
                        if (ProcessUtils.isAppRunning()) {
                            // A running app starts the upgrade only after UI has been allowed;
                            // otherwise the info stays in mUpgradeInfo for
                            // notifyQQSplashWindowDestroy to start later.
                            if (mIsShowUpgrade) {
                                startUpgrade(mUpgradeInfo);
                                return;
                            }
                        } else {
                            // qq不在跑，但是推送了强升
                            if (mIsPushForceUpgrade) {
                                // Force is rewritten to 1 before startUpgrade, which stores the
                                // info; the stored new_version_force is what showUpgradeDialog
                                // reads.
                                mUpgradeInfo.force = 1;
                                startUpgrade(mUpgradeInfo);
                                return;
                            }
                        }
                    }
                }
                // Reached when the reply was empty or invalid, or when no upgrade path applied.
                // The step returns to STEP_NONE so the next getUpdateInfo is not refused.
                changeStep(STEP_NONE);
                return;
            } catch (Exception e) {
                // Any exception, including one from startUpgrade's callees or an unreachable URL,
                // is reported as 107, and the loop then tries again while attempts remain.
                addExternalParam();
                StatUtil.reportUpgradeNeedUpgrade(genReportData(107, "getRemoteUpgradeInfo Exception2" + e.getMessage()));
                if (mRequestUpgradeListener != null) {
                    mRequestUpgradeListener.onProgressChanged(107);
                }
                TVCommonLog.e(TAG, "getRemoteUpgradeInfo Exception2" + e.getMessage());

                if (index == 1 && (mIsMamual || mIsStepTip)) {
                    Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_check_fail")));
                }

                changeStep(STEP_NONE);
            }
        }
    }

    /**
     * Reports the free bytes of the directory that getUpdateDir chooses, or 0 if StatFs fails, so
     * a report can still be built when storage cannot be read.
     */
    private long getResidualSpace() {
        String path = getUpdateDir();
        long size = 0;
        StatFs stat = null;
        try {
            stat = new StatFs(path);
            size = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getResidualSpace exception " + e.getMessage());
        }
        return size;
    }

    /**
     * Prefers the app's internal files directory and falls back to external storage only when the
     * internal one has less than 40 MB free or cannot be used. It returns an empty string when
     * neither is usable or an exception occurs.
     */
    private String getUpdateDir() {
        String dirpath = "";
        try {
            if (mContext != null) {
                dirpath = mContext.getFilesDir().getAbsolutePath() + File.separator + "KTCPVideo";
                if (!TextUtils.isEmpty(dirpath)) {
                    boolean isAvaiable = checkAvailableStorage(dirpath);
                    if (!isAvaiable) {
                        dirpath = "";
                    }
                }
            }
            // 内部目录不可用时，尝试外部存储
            if (TextUtils.isEmpty(dirpath)) {
                // External storage is used only when mounted and writable, so a read-only mount
                // leaves the result empty.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File tempDir = Environment.getExternalStorageDirectory();
                    TVCommonLog.i(TAG, "Environment.MEDIA_MOUNTED :" + tempDir.getAbsolutePath() + " R:"
                            + tempDir.canRead() + " W:" + tempDir.canWrite());
                    if (tempDir.canWrite()) {
                        dirpath = tempDir.getAbsolutePath() + File.separator + "KTCPVideo";
                    }
                }
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getUpdateDir exception" + e.getMessage());
        }
        return dirpath;
    }

    /*** 发起手动升级检查 **/

    private void getUpgradeForJni() {
        // Marks the next check as manual before asking the QQLiveTV activity for update info;
        // nothing happens when mContext is not that activity.
        mIsMamual = true;
        if (mContext != null && mContext instanceof QQLiveTV) {
            ((QQLiveTV) mContext).getUpdateInfoByManual();
        }
    }

    /**
     * 检测是否有SD卡
     */
    private int isHasSDCard() {
        // 判断有无sd卡
        String state = Environment.getExternalStorageState();
        // Returns 1 or 0 rather than a boolean so addExternalParam can write it directly as the
        // is_has_sdcard report value.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package, so any of the app's own activities counts as top.
     */
    private boolean isTopActivity(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks only for the front task; an empty list makes all three top
        // checks return false.
        List<RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.size() > 0
                && context.getPackageName().equals(taskInfo.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }
    
    /**
     * Unlike isTopActivity, this matches the exact QQLiveTV class name, so another activity of
     * this app on top makes it return false.
     */
    private boolean isTopQQLiveTvActivity(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.size() > 0 && TextUtils.equals(taskInfo.get(0).topActivity.getClassName(), QQLiveTV.class.getName())) {
            return true;
        }
        return false;
    }
    
    /**
     * Used to avoid launching ForceUpgradeActivity a second time while it is already in front.
     */
    private boolean isTopUpgradeActivity(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.size() > 0 && TextUtils.equals(taskInfo.get(0).topActivity.getClassName(), ForceUpgradeActivity.class.getName())) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread through JumpForcedUpgradeTask for force-3 upgrades. It always opens
     * ForceUpgradeActivity; the buttons depend on whether a verified package already exists, the
     * download has started, or storage is too low.
     */
    final void jumpForcedUpgradeActivity(UpgradeInfo info, String newVersionPath) {
        if (isTopUpgradeActivity(mContext)) {
            TVCommonLog.i(TAG, "UpgradeDialog isShow already!");
            StatUtil.reportUpgradeShowTips(genReportData(302, "this upgrade activity is showing by force case."));
            return;
        }

        try {
            mIsUpgradeFinished = false;
            boolean showDownloadingProgress = true;
            boolean checkAvailableStorageFailed = false;
            String newVersionName = UpgradePreference.getInstance().getValue("new_version_name", "");
            String newVersionMd5 = UpgradePreference.getInstance().getValue("new_version_md5", "");
            
            boolean hasErr = true;
            
            // An existing file is reused only if its version name matches (ignoring case),
            // checkAPK passes and the stored MD5 equals the new one; any other existing file is
            // deleted so it will be downloaded again.
            if (!TextUtils.isEmpty(newVersionPath)) {
                File newApkFile = new File(newVersionPath);
                if (newApkFile.exists()) {
                    if (info.versionName.equalsIgnoreCase(newVersionName) && checkAPK() && TextUtils.equals(newVersionMd5, info.md5)) {
                        TVCommonLog.i(TAG, "new version apk downloaded and check ok, install now.");
                        mIsUpgradeFinished = true;
                        hasErr = false;
                        changeStep(STEP_INSTALL);
                    } else {
                        newApkFile.delete();
                    }
                }
            }        

            if (hasErr) {
                // A different MD5 means a different target. UpgradePreference is cleared of the
                // old target's values, the red-dot flag is set, and saveToPreference then stores
                // the new info.
                if (!TextUtils.equals(newVersionMd5, info.md5)) {
                    UpgradePreference.getInstance().clear();
                    UpgradePreference.getInstance().setValue("new_need_redpoint", 1);
                }

                // startDownloadApk and checkAPK read the URL, MD5 and version code from
                // UpgradePreference rather than from info, so the stored values must describe this
                // info before they run.
                info.saveToPreference();

                // When storage is too low, no download starts, the step returns to STEP_NONE and
                // the dialog gets a quit button with no progress bar.
                boolean isAvaiable = checkAvailableStorage(getUpdateDir());
                if (!isAvaiable) {
                    checkAvailableStorageFailed = true;
                    StatUtil.reportUpgradeDownloadFinished(genReportData(202, "available storage space isn't enough"));
                    TVCommonLog.i(TAG, "available storage space isn't enough.");
                    changeStep(STEP_NONE);
                    Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(
                            mContext, "upgrade_check_available_storage_space_failed")));
                } else {
                    TVCommonLog.i(TAG, "check new version and start trigger download.");
                    startDownloadApk(mIsMamual);
                    notifyUpgradeNewVersionImpl(info.versionName);
                }
            }

            String positiveButtonText = null;
            String nagetiveButtonText = null;

            // Three button states: a verified package gives "upgrade" with no progress, low
            // storage gives "quit", and a started download gives a downloading label that starts
            // at 0%.
            if (hasErr) {
                if (checkAvailableStorageFailed) {
                    positiveButtonText = (String) mContext.getText(ResHelper.getStringResIDByName(mContext, "upgrade_dialog_btn_quit"));
                    showDownloadingProgress = false;
                } else {
                    positiveButtonText = mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_dialog_downloading"), "0%");
                }
            } else {
                positiveButtonText = (String) mContext.getText(ResHelper.getStringResIDByName(mContext, "upgrade_dialog_btn_upgrade"));
                showDownloadingProgress = false;
            }
            nagetiveButtonText = (String) mContext.getText(ResHelper.getStringResIDByName(mContext, "upgrade_dialog_btn_cancel"));

            StatUtil.reportUpgradeShowTips(genReportData(301, "show upgrade dailog ok by force case."));

            Intent intent = new Intent(mContext, ForceUpgradeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_BUTTON_POSITIVE_TEXT, positiveButtonText);
            intent.putExtra(EXTRA_BUTTON_NAGETIVE_TEXT, nagetiveButtonText);
            intent.putExtra(EXTRA_SHOW_DOWNLOADING_PROGRESS, showDownloadingProgress);
            intent.putExtra(EXTRA_CHECK_STORAGE_FAILED, checkAvailableStorageFailed);
            // The force type is always UPGRADE_TYPE_FORCE_DOWNLOADING here, whatever the reason
            // for the dialog; showUpgradeDialog passes the stored force instead.
            intent.putExtra(EXTRA_FORCE, UPGRADE_TYPE_FORCE_DOWNLOADING);
            mContext.startActivity(intent);

        } catch (Exception e) {
            TVCommonLog.e(TAG, "showForcedUpgradeDialog Exception" + e.getMessage());
            StatUtil.reportUpgradeShowTips(genReportData(306, "show upgrade exception, e: " + e.toString()));
        }
    }

    /**
     * 组装获取版本CGI完整的URL
     */
    final String makeRequestUrl() {
        // The query string is appended directly after CoreUrls.UPGRADE_CHECK_URL with no separator
        // added here. The guid, openid, access_token, Q-UA and pkg_tag values are inserted without
        // URL encoding.
        String accessToken = AccountPreferences.getInstance().getAcountSingleInfo("accessToken", "");
        StringBuilder builder = new StringBuilder(CoreUrls.UPGRADE_CHECK_URL);
        builder.append("version=1");
        builder.append("&guid=").append(Cocos2dxHelper.getGUID());
        builder.append("&openid=").append(AccountPreferences.getInstance().getAcountSingleInfo("openId", ""));
        builder.append("&access_token=").append(accessToken);
        builder.append("&appid=").append("YOUR_APP_ID");
        builder.append("&Q-UA=").append(Cocos2dxHelper.getTvAppQUA(true));
        builder.append("&pkg_tag=").append(Cocos2dxHelper.getPackageTag());
        String url = builder.toString();
        // 日志中隐藏 access_token
        TVCommonLog.i(TAG, "get upgrade.url=" + (TextUtils.isEmpty(accessToken) ? url : url.replace(accessToken, "***")));
        return url;
    }
    

    /**
     * Returns the remote callback's getProgress() value, or 0 when no callback is registered or
     * the call throws.
     */
    final int notifyGetIsShowingAboutMenuFragment() {
        int ret = 0;
        if (mUpgradeCallback != null) {
            try {
                ret = mUpgradeCallback.getProgress();
            } catch (Exception e) {
                TVCommonLog.e(TAG, "notifyGetIsShowingAboutMenuFragment exception " + e.getMessage());
            } catch (Throwable e) {
                TVCommonLog.e(TAG, "notifyGetIsShowingAboutMenuFragment throwable " + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Also catches Throwable, so a failing remote callback is logged and never breaks the download
     * flow that called it.
     */
    final void notifyUpgradeNewVersionImpl(String newVersion) {
        try {
            TVCommonLog.d(TAG, "notifyUpgradeNewVersionImpl newVersion = " + newVersion);
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onMessage(newVersion);
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "notifyUpgradeNewVersionImpl exception " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "notifyUpgradeNewVersionImpl throwable " + e.getMessage());
        }
    }

    /**
     * Forwards download progress to the registered remote callback; errors are only logged.
     */
    final void notifyUpgradeProgressImpl(int progress) {
        try {
            TVCommonLog.d(TAG, "notifyUpgradeProgressImpl progress = " + progress);
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onResult(progress);
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "notifyUpgradeProgress exception " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "notifyUpgradeProgress throwable " + e.getMessage());
        }
    }

    /**
     * Reports through onStart that no newer version is available; startUpgrade calls it after
     * clearing the stored target.
     */
    private void notifyVersionAlreadyUpgradedImpl() {
        try {
            TVCommonLog.d(TAG, "notifyVersionAlreadyUpgradedImpl ~~~ ");
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onStart();
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "notifyVersionAlreadyUpgradedImpl exception " + e.getMessage());
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "notifyVersionAlreadyUpgradedImpl throwable " + e.getMessage());
        }
    }

    /**
     * Never returns null. Missing result or data objects leave the UpgradeInfo defaults, and a
     * JSON error keeps any fields set before it; a missing ret becomes -1 and missing numbers
     * become 0.
     */
    private UpgradeInfo parse(String result) {
        UpgradeInfo info = new UpgradeInfo();

        if (!TextUtils.isEmpty(result)) {
            TVCommonLog.i(TAG, "parse=" + result);
            try {
                JSONObject json = new JSONObject(result);
                // optJSONObject returns null for a non-object value, and the resulting exception
                // is caught below, leaving info partly filled.
                if (json.has("result")) {
                    JSONObject resultObj = json.optJSONObject("result");
                    info.status = resultObj.optInt("ret", -1);
                    info.remark = resultObj.optString("msg");
                    // 服务器下发参数时间间隔
                    info.type = resultObj.optInt("next_req_time");
                }
                if (json.has("data")) {
                    JSONObject dataObj = json.optJSONObject("data");
                    info.versionName = dataObj.optString("app_version");
                    info.build = dataObj.optString("app_version_build");
                    info.versionCode = dataObj.optInt("app_version_code");
                    info.description = dataObj.optString("desc");
                    // The link is trimmed so stray whitespace from the server does not count as a
                    // URL for the empty-link checks.
                    info.url = dataObj.optString("download_link").trim();
                    info.force = dataObj.optInt("force");
                    info.md5 = dataObj.optString("md5");
                    info.size = dataObj.optInt("size");
                }
            } catch (Exception e) {
                TVCommonLog.e(TAG, "parse Exception: " + e.getMessage());
            }
        }
        return info;
    }

    /**
     * Quietly ignores an empty path, a file that is missing, or a failed delete; it is used to
     * drop a package that is no longer the target.
     */
    final void removeUnusableFile(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            file.delete();
        } catch (Exception e) {
            TVCommonLog.e(TAG, "removeUnusableFile exception" + e.getMessage());
        }
    }

    /**
     * show the upgrade dialog
     */
    final void showUpgradeDialog() {
        // Opens ForceUpgradeActivity with the stored force type. Each exit reports a 30x code and
        // clears reportDataMap so its entries do not leak into later reports.
        if (isTopUpgradeActivity(mContext)) {
            TVCommonLog.i(TAG, "mUpdateDialog isShow already!");
            StatUtil.reportUpgradeShowTips(genReportData(302, "this upgrade activity is showing."));
            reportDataMap.clear();
            return;
        }
        
        // When another activity is on top and no push force is active, the dialog is deferred by
        // setting mIsPerdueUpgrade, so notifyShowUpgradeDialog can show it later.
        if (!mIsPushForceUpgrade && !isTopQQLiveTvActivity(mContext)) {
            mIsPerdueUpgrade = true;
            TVCommonLog.i(TAG, "Top Activity is not QQLiveTv!");
            StatUtil.reportUpgradeShowTips(genReportData(304, "Top Activity is not QQLiveTv!"));
            reportDataMap.clear();
            return;
        }
        mIsPerdueUpgrade = false;

        // The force type comes from UpgradePreference, written by saveToPreference, not from
        // mUpgradeInfo.
        int force = UpgradePreference.getInstance().getValue("new_version_force", UPGRADE_TYPE_PROMPT);
        if (force == UPGRADE_TYPE_PROMPT) {
            int notify_times = UpgradePreference.getInstance().getValue("new_notify_times", 0);
            TVCommonLog.i(TAG, "showUpgradeDialog, notifyTimes: " + notify_times + ", force: " + force);
            // A prompt-only upgrade is shown automatically at most three times; for example, with
            // new_notify_times at 2 the dialog shows and the counter becomes 3, and the next
            // automatic attempt reports 303 and returns. A manual check bypasses the cap but still
            // raises the counter.
            if (!mIsMamual) {
                if (notify_times >= 3) {
                    StatUtil.reportUpgradeShowTips(genReportData(303, "show upgrade dailog extend times, notifyTimes: " + notify_times));
                    reportDataMap.clear();
                    return;
                }
            }
            UpgradePreference.getInstance().setValue("new_notify_times", notify_times + 1);
        }

        StatUtil.reportUpgradeShowTips(genReportData(301, "show upgrade dailog ok."));
        reportDataMap.clear();

        Intent intent = new Intent(mContext, ForceUpgradeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FORCE, force);
        intent.putExtra(EXTRA_PUSH_UPGRADE, mIsPushForceUpgrade);
        mContext.startActivity(intent);
    }

    /**
     * Resumes a partial download: the existing file length is passed as the start offset, so a
     * 1,048,576-byte partial file makes the download continue from that byte.
     */
    private void startDownloadApk(boolean isManual) {

        TVCommonLog.i(TAG, "startDownloadApk.isManual=" + isManual);

        /*** 避免重复下载 **/
        if (mCurstep == STEP_DOWNLOADING) {
            // A second call while a download runs only logs and re-sets the same step, so one
            // download at a time is kept.
            TVCommonLog.i(TAG, "startDownloadApk.file is loading.");
            changeStep(STEP_DOWNLOADING);
            return;
        }

        // The URL comes from UpgradePreference rather than mUpgradeInfo, so the caller must store
        // the info first; an empty URL is reported as 208 and resets the step.
        String url = UpgradePreference.getInstance().getValue("new_version_url", "");
        if (!TextUtils.isEmpty(url)) {
            changeStep(STEP_DOWNLOADING);
            String outputPath = getApkPath();
            mDownloader.setOutputFilePath(outputPath, true);
            // The length is cast to int, so the offset is only correct for files below 2 GiB.
            int lastFileSize = 0;
            File file = new File(outputPath);
            if (file.exists()) {
                lastFileSize = (int) file.length();
            }
            mDownloader.startDownload(url, lastFileSize);
            mDownloadStartTime = System.currentTimeMillis();
        } else {
            StatUtil.reportUpgradeDownloadFinished(genReportData(208, "download url is empty."));
            TVCommonLog.w(TAG, "startDownloadApk failed caused by download url is empty.");
            changeStep(STEP_NONE);
        }
    }

    /**
     * Processes a parsed reply. Invalid info clears the stored target and the partial package.
     * Force 3 goes to jumpForcedUpgradeActivity on the main thread, and a verified existing
     * package goes to ApplyUpgradeInfoTask; otherwise the new info is stored and downloaded.
     */
    final void startUpgrade(UpgradeInfo info) {

        try {
            // Null is possible only when no check has filled mUpgradeInfo, since parse never
            // returns null; it is handled like "no new version".
            if (info == null) {
                if (mIsMamual || mIsStepTip) {
                    Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_new_already")));
                }
                // 关闭升级提示
                changeStep(STEP_NONE);
                addExternalParam();
                StatUtil.reportUpgradeNeedUpgrade(genReportData(106, "request return ok, but response data is empty."));
                return;
            }
            TVCommonLog.i(TAG, "startUpgrade~~~~~~~~~~~~");
            mIsStartUpgrade = true;
            // Computed before validation so the invalid branch can delete the package file that
            // the stored version name points to.
            String newVersionPath = getApkPath();

            // A reply without a valid new version means the app is up to date. Stored upgrade
            // values are cleared and the downloaded file removed so a stale package is never
            // installed.
            if (!UpgradeInfo.isValid(info)) {
                if (mIsMamual || mIsStepTip) {
                    Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_new_already")));
                }
                int errorCode;
                String errorMessage;
                if (info.status == 0) {
                    if (TextUtils.isEmpty(info.url)) { //如果没有下载链接
                        errorCode = 105;
                        errorMessage = "request return ok, but don't return new version";
                    } else { //如果没有md5
                        errorCode = 106;
                        errorMessage = "request return ok, but response md5 is empty.";
                    }
                } else {
                    errorCode = 104;
                    errorMessage = "request return ok, but retCode is: " + mUpgradeInfo.status;
                }
                addExternalParam();
                StatUtil.reportUpgradeNeedUpgrade(genReportData(errorCode, errorMessage));
                TVCommonLog.i(TAG, "getUpdateInfo.onSuccess no new version");
                changeStep(STEP_NONE);

                UpgradePreference.getInstance().clear();
                removeUnusableFile(newVersionPath);

                notifyVersionAlreadyUpgradedImpl();
                return;
            }

            addExternalParam();
            StatUtil.reportUpgradeNeedUpgrade(genReportData(101, "request return ok, and return new version."));
            reportDataMap.clear();

            // The forced flow needs activity UI, so it is posted to the main-thread Handler
            // instead of running on the executor thread.
            if (info.force == 3) { // 强升
                mHandler.post(new JumpForcedUpgradeTask(this, info, newVersionPath));
                return;
            }

            // These values describe the previous target, so they are read before saveToPreference
            // replaces them and compared with the new info.
            String newVersionMd5 = UpgradePreference.getInstance().getValue("new_version_md5", "");
            String newVersionName = UpgradePreference.getInstance().getValue("new_version_name", "");

            // checkAPK(false) verifies without sending error reports. A match skips downloading
            // and applies the upgrade on the main thread; otherwise the stale file is deleted
            // before downloading again.
            File newApkFile = new File(newVersionPath);
            if (newApkFile.exists()) {
                if (TextUtils.equals(newVersionName, info.versionName)
                        && checkAPK(false) && TextUtils.equals(newVersionMd5, info.md5)) {
                    TVCommonLog.i(TAG, "new version apk downloaded and check ok, install now.");
                    changeStep(STEP_INSTALL);
                    StatUtil.reportUpgradeDownloadFinished(genReportData(201, "apk is exist and check ok."));
                    reportDataMap.clear();

                    mHandler.post(new ApplyUpgradeInfoTask(this, info));
                    return;
                } else {
                    newApkFile.delete();
                }
            }

            // The preference file is cleared only when the target package changed; the same MD5
            // keeps existing counters such as new_notify_times.
            if (!TextUtils.equals(newVersionMd5, info.md5)) {
                UpgradePreference.getInstance().clear();
                UpgradePreference.getInstance().setValue("new_need_redpoint", 1);
            }

            info.saveToPreference();

            // Low storage stops here with a 202 report and a toast, and the step goes back to
            // STEP_NONE.
            boolean isAvaiable = checkAvailableStorage(getUpdateDir());
            if (!isAvaiable) {
                TVCommonLog.i(TAG, "available storage space isn't enough.");
                changeStep(STEP_NONE);
                StatUtil.reportUpgradeDownloadFinished(genReportData(202, "available storage space isn't enough"));
                Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(
                        mContext, "upgrade_check_available_storage_space_failed")));
                return;
            }
            if (mIsMamual || mIsStepTip) {
                Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(
                        mContext, "upgrade_check_ok_start_download")));
            }

            TVCommonLog.i(TAG, "check new version and start trigger download.");
            startDownloadApk(mIsMamual);
            notifyUpgradeNewVersionImpl(info.versionName);
        } catch (Exception e) {
            if (mIsMamual || mIsStepTip) {
                Cocos2dxHelper.showToast(mContext.getString(ResHelper.getStringResIDByName(mContext, "upgrade_check_fail")));
            }
            StatUtil.reportUpgradeDownloadFinished(genReportData(208, "download exception: " + e.toString()));
            TVCommonLog.e(TAG, "startCheckVersion Exception" + e.getMessage());
            changeStep(STEP_NONE);
        }
    }

    /**
     * Convenience overload that verifies without sending error reports.
     */
    public boolean checkAPK() {
        return checkAPK(false);
    }

    /**
     * 检查完整性
     */
    public boolean checkAPK(boolean bShowErrTip) {
        // Checks the package at getApkPath in order: the file MD5 must equal the stored MD5
        // (ignoring case), the archive must parse, its versionCode must equal the stored
        // new_version_code and its package name must equal this app's. Any failure returns false
        // and, if asked, reports 204 to 207.
        String apkFile = getApkPath();
        String apkFileMd5 = MD5.md5ForFile(apkFile);
        int errCode;
        String errMsg;
        // md5ForFile yielding an empty value, for example when the file is missing, is reported as
        // 204 like a mismatch.
        if (!TextUtils.isEmpty(apkFileMd5)) {
            String smd5 = UpgradePreference.getInstance().getValue("new_version_md5", "");
            try {
                if (apkFileMd5.equalsIgnoreCase(smd5)) {
                    PackageManager pm = mContext.getPackageManager();
                    String selfAppPckName = mContext.getPackageName();
                    // getPackageArchiveInfo parses the downloaded file without installing it; null
                    // or missing application info means the archive is not a usable package (207).
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null && packageInfo.applicationInfo != null) {
                        String packageName = packageInfo.applicationInfo.packageName;
                        TVCommonLog.i(TAG, "selfAppPckName=" + selfAppPckName + ", packageName=" + packageName);

                        int apkVersionCode = packageInfo.versionCode;
                        int vc = UpgradePreference.getInstance().getValue("new_version_code", 0);
                        // A matching MD5 alone is not enough; for example, a stored code of 4200
                        // with a package whose code is 4199 fails with 206.
                        if (apkVersionCode == vc) {
                            if (packageName == null || selfAppPckName == null
                                    || !packageName.equals(selfAppPckName)) {
                                errCode = 205;
                                errMsg = "package name is different, apkPackageName: " + packageName;
                                TVCommonLog.i(TAG, errMsg);
                            } else {
                                return true;
                            }
                        } else {
                            errCode = 206;
                            errMsg = "version code is different, apkVersionCode: " + apkVersionCode;
                            TVCommonLog.i(TAG, errMsg);
                        }
                    } else {
                        errCode = 207;
                        errMsg = "wrong apk file.";
                    }
                    if (bShowErrTip) {
                        StatUtil.reportUpgradeDownloadFinished(genReportData(errCode, errMsg));
                    }
                } else {
                    errCode = 204;
                    errMsg = "check apk md5 failed, md5: " + apkFileMd5;
                    TVCommonLog.i(TAG, "checkAPK.file. md5=" + apkFileMd5 + ",smd5=" + smd5);
                    if (bShowErrTip) {
                        StatUtil.reportUpgradeDownloadFinished(genReportData(errCode, errMsg));
                    }
                }
            } catch (Exception e) {
                errCode = 207;
                errMsg = "parser download apk failed.";
                if (bShowErrTip) {
                    StatUtil.reportUpgradeDownloadFinished(genReportData(errCode, errMsg));
                }
                TVCommonLog.e(TAG, "checkAPK " + e.getMessage());
            }
        } else {
            errCode = 204;
            errMsg = "check apk md5 failed, md5: " + apkFileMd5;
            if (bShowErrTip) {
                StatUtil.reportUpgradeDownloadFinished(genReportData(errCode, errMsg));
            }
        }

        return false;
    }

    /**
     * An automatic check of type 1, not UPGRADE_TYPE_OPTIONAL, so it also resets mIsMamual to
     * false.
     */
    public void checkUpgradeInfo() {
        mIsStepTip = false;
        getUpdateInfo(mIsStepTip, 1);
    }

    /**
     * Sets mIsShowUpgrade before checking, so a running app will start the upgrade as soon as this
     * check finds a valid version.
     */
    public void checkUpgradeInfoAndShow() {
        mIsShowUpgrade = true;
        checkUpgradeInfo();
    }

    /**
     * Skipped unless one of this app's activities is in front, so background triggers do not cause
     * checks while the user is in another app.
     */
    public void checkUpgradeInfoByBackend() {
        // 当前应用在前台时才检查更新
        if (mContext != null && isTopActivity(mContext)) {
            checkUpgradeInfo();
        }
    }

    /**
     * Every report carries the current and target versions, the stored MD5, URL and force type,
     * the status code and message, and every entry in reportDataMap, which may override the fixed
     * keys.
     */
    public Properties genReportData(int statusCode, String statusMsg) {
        Properties properties = new Properties();
        properties.put("current_version", AppUtils.getAppVersionName(mContext));
        properties.put("target_version", getNewVesionName());
        properties.put("new_version_md5", UpgradePreference.getInstance().getValue("new_version_md5", ""));
        properties.put("new_version_url", UpgradePreference.getInstance().getValue("new_version_url", ""));
        properties.put("new_version_force", UpgradePreference.getInstance().getValue("new_version_force", UPGRADE_TYPE_PROMPT));
        properties.put("status_code", statusCode + "");
        properties.put("status_msg", statusMsg);
        // 附加的上报参数
        if (reportDataMap != null && reportDataMap.size() > 0) {
            for (String key : reportDataMap.keySet()) {
                properties.put(key, reportDataMap.get(key));
            }
        }
        return properties;
    }

    /**
     * 获取保存新版本apk的路径
     */
    public String getApkPath() {
        // The path is cached in mApkPath only once a version name is stored; until then each call
        // rebuilds a path from an empty name part. After caching it no longer follows later
        // changes to new_version_name in this process.
        if (!TextUtils.isEmpty(mApkPath)) {
            return mApkPath;
        }

        String apkVersion = UpgradePreference.getInstance().getValue("new_version_name",
                "");
        String updateDir = getUpdateDir();
        File cacheFile = new File(updateDir);
        if (!cacheFile.exists() && !mIsApkMkdir) {
            TVCommonLog.i(TAG, "getApkPath   !!!!!!!!!!!cacheFile.exists()   MkdirApkdir~~~~~~~~~~~~~");
            mIsApkMkdir = true;
            cacheFile.mkdirs();
        }

        // For example, a stored name of 4.2.0 gives <update dir>/video_upgrade_4.2.0.apk.
        if (!TextUtils.isEmpty(apkVersion)) {
            mApkPath = updateDir + "/" + "video_upgrade_"
                    + toFileNamePart(apkVersion) + ".apk";
            return mApkPath;
        }
        return updateDir + "/" + "video_upgrade_"
                + toFileNamePart(apkVersion) + ".apk";
    }

    /**
     * Replaces both slash kinds and the platform separator with underscores, so a version such as
     * 4.2/1 becomes 4.2_1 and cannot create subdirectories.
     */
    private static String toFileNamePart(String value) {
        return value.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

    /**
     * Returns the stored target name only when it is newer than the installed app, or an empty
     * string otherwise. A larger version code always counts as newer; with equal codes, the fourth
     * dotted part of the installed name is compared with the stored build.
     */
    public String getNewVesionName() {
        String newVersionName = "";
        int new_version_code = UpgradePreference.getInstance()
                .getValueInNewSharedPreferences("new_version_code", 0);
        int current_version_code = AppUtils.getAppVersionCode(mContext);
        if (new_version_code > current_version_code) {
            newVersionName = UpgradePreference.getInstance().getValue(
                    "new_version_name", "");
        } else if (new_version_code == current_version_code) {
            String currentVersionName = AppUtils.getAppVersionName(mContext);
            String localbuild = "0";
            if (!TextUtils.isEmpty(currentVersionName)) {
                // Only a four-part name supplies a local build; for example, 4.2.0.1234 gives
                // 1234, and any other shape keeps 0.
                String[] vs = currentVersionName.split("\\.");
                if (vs.length == 4) {
                    String locationName = currentVersionName.substring(
                            0, currentVersionName.lastIndexOf("."));
                    localbuild = vs[3];
                }
            }

            String newBuild = UpgradePreference.getInstance().getValue("new_version_build", "");
            // Equal codes with local build 1234 and stored build 1300 make the target newer;
            // non-numeric builds are logged and leave the name empty.
            if (!TextUtils.isEmpty(localbuild) && !TextUtils.isEmpty(newBuild)) {
                try {
                    int local_build = Integer.parseInt(localbuild);
                    int new_build = Integer.parseInt(newBuild);
                    if (local_build < new_build) {
                        newVersionName = UpgradePreference.getInstance().getValue("new_version_name", "");
                    }
                } catch (NumberFormatException e) {
                    TVCommonLog.i(TAG, "NumberFormatException localbuild: " + localbuild + "  newBuild: " + newBuild);
                }
            }
        }

        // 若是内部版本(build != 0)，版本名称后追加build号
        if (!TextUtils.isEmpty(newVersionName)) {
            // A build other than "0" is appended, so name 4.2.0 with build 1300 becomes
            // 4.2.0.1300.
            String newBuild = UpgradePreference.getInstance().getValue("new_version_build", "");
            if (!TextUtils.equals("0", newBuild)) {
                newVersionName = newVersionName + "." + newBuild;
            }
        }

        TVCommonLog.i(TAG, "newVersionName=" + newVersionName);
        return newVersionName;
    }

    /***
     * 获取版本信息
     * 
     * @param type
     *            检查类型，UPGRADE_TYPE_OPTIONAL = 2 表示手动检查升级
     */
    public void getUpdateInfo(int type) {
        // Only UPGRADE_TYPE_OPTIONAL counts as manual. The mode flag is set even when the call is
        // then refused because a check or download is already running.
        boolean isManual = false;
        if (type == UPGRADE_TYPE_OPTIONAL) {
            isManual = true;
        }

        this.mIsMamual = isManual;
        // Moving to STEP_CONFIG before handing the work to the executor makes a second call that
        // arrives at once return here instead of queuing another request.
        if (mCurstep == STEP_CONFIG || mCurstep == STEP_DOWNLOADING) {
            return;
        }
        changeStep(STEP_CONFIG);
        TVCommonLog.i(TAG, "getUpdateInfo.type=" + type);

        mUpgradeExecutor.execute(new RequestRemoteInfoTask(this));
    }

    /**
     * 检查更新具体实现外部的引用接口
     * 
     * @param stepTip 是否为分步提示的检查
     * @param type 检查类型
     */
    public void getUpdateInfo(boolean stepTip, int type) {
        // A step-tip check is dropped unless one of this app's activities is on top or a push
        // force is pending; otherwise the flag is stored and the common path runs.
        TVCommonLog.i(TAG, "getUpdateInfo stepTip = " + stepTip + " type = " + type);
        if (stepTip) {
            if (!isTopActivity(mContext) && !mIsPushForceUpgrade) {
                TVCommonLog.i(TAG, "not call setContent, has no context, or QQLiveTV is not top return");
                return;
            }
        }
        this.mIsStepTip = stepTip;
        getUpdateInfo(type);
    }

    /**
     * Falls back to "0" when Cocos2dxHelper has no tag.
     */
    public String getUpgradeStrategyTag() {
        String upgradeStrategyTag = Cocos2dxHelper.getUpgradeStrategyTag();
        if (TextUtils.isEmpty(upgradeStrategyTag)) {
            upgradeStrategyTag = "0";
        }
        return upgradeStrategyTag;
    }

    /**
     * Records the current version, target name and start time before launching the installer, so
     * reportUpgradeFinished can confirm the upgrade and its duration on the next start.
     */
    public void installAPK() {
    	UpgradePreference.getInstance().setValue("upgrade_current_version", StatAppInfo.getAppVersion(QQLiveApplication.getAppContext()));
        UpgradePreference.getInstance().setValue("upgrade_target_version", getNewVesionName());
        UpgradePreference.getInstance().setValue("upgrade_start_time", System.currentTimeMillis() + "");
        
        String path = getApkPath();
        try {
            File apkfile = new File(path);
            if (!apkfile.exists()) {
                TVCommonLog.e(TAG, "installAPK() upgrade apk is not exsit");
                return;
            }
            // Makes the parent directory executable for all users, since the installer runs
            // outside this app and must reach the file in the app's private storage.
            apkfile.getParentFile().setExecutable(true, false);
            TVCommonLog.i("installAPK", "start trigger install new apk view.");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the system package installer on the file through a file URI; a launch failure
            // is only logged.
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            mContext.startActivity(i); // 安装程序
        } catch (Exception e) {
            TVCommonLog.e(TAG, "installAPK() Exception: " + e);
        }
    }

    /**
     * 是否强制升级
     * 
     * @return 升级信息的 force 为 UPGRADE_TYPE_FORCE_DOWNLOADING 时返回 true
     */
    public boolean isForceUpgrade() {
        // True only for force UPGRADE_TYPE_FORCE_DOWNLOADING (3) in the last parsed info.
        if (mUpgradeInfo != null) {
            if (mUpgradeInfo.force == UPGRADE_TYPE_FORCE_DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    public native int isShowingAboutMenuFragment();
    
    /**
     * 升级状态
     */
    public boolean isUpgradeFailed() {
        // True only while the step is STEP_DOWNLOAD_ERROR and no verified package was found by
        // jumpForcedUpgradeActivity.
        if (!mIsUpgradeFinished) {
            if (mCurstep == UpgradeManager.STEP_DOWNLOAD_ERROR) {
                return true;
            }
        }
        return false;
    }

    /**
     * 主动点击升级状态
     */
    public boolean isUpgradeFinished() {
        // True when a verified package exists from the forced flow or the step has reached
        // STEP_INSTALL.
        if (mIsUpgradeFinished) {
            return true;
        }
        if (mCurstep == UpgradeManager.STEP_INSTALL) {
            return true;
        }
        return false;
    }

    /**
     * Tells the remote callback that the app is exiting; a RemoteException is logged and ignored.
     */
    public void notifyExitApp() {
        try {
            if (mUpgradeCallback != null) {
                mUpgradeCallback.onFinish();
            }
        } catch (RemoteException e) {
            TVCommonLog.e(TAG, "notifyExitApp Exception" + e.getMessage());
        }
    }

    /**
     * 闪屏销毁后，若有有效的升级信息且尚未开始升级，则开始升级
     */
    public void notifyQQSplashWindowDestroy() {
        // After the splash closes, UI may be shown, so info that a check kept back is started once
        // on the executor.
        mIsShowUpgrade = true;
        // 启动强升
        if (!mIsStartUpgrade) {
            if (mUpgradeInfo != null) {
                if (UpgradeInfo.isValid(mUpgradeInfo)) {
                    mUpgradeExecutor.execute(new StartUpgradeTask(this));
                }
            }
        }
    }

    /**
     * 若之前推迟了升级提示，则显示升级提示框
     */
    public void notifyShowUpgradeDialog() {
        // Only shows the dialog that showUpgradeDialog deferred; the flag is not cleared here but
        // by showUpgradeDialog itself.
        if (mIsPerdueUpgrade) {
            showUpgradeDialog();
        }
    }

    public native void notifyUpgradeNewVersion(String version);

    public native void notifyUpgradeProgress(int progress);
    
    public native void notifyVersionAlreadyUpgraded();

    /**
     * The push flag is set only when the app is not running; a running app just gets an ordinary
     * check.
     */
    public void pushForceUpgrade() {
        if (mContext == null) {
            TVCommonLog.d(TAG, "pushForceUpgrade   mContext = null~~~~~~~~");
            return;
        }
        
        if (!ProcessUtils.isAppRunning()) {
            mIsPushForceUpgrade = true;
        }
        TVCommonLog.d(TAG, "pushForceUpgrade   checkUpgradeInfo~~~");
        checkUpgradeInfo();
    }

    public void registerUpgradeCallback(UpgradeCallback callback) {
        mUpgradeCallback = callback;
    }

    /**
     * Runs on the next start. If the stored target equals the running version, it reports 501 with
     * the seconds since installAPK, for example start 1,000,000 ms and now 1,090,000 ms gives 90.
     * Either way the bookkeeping is cleared.
     */
    public void reportUpgradeFinished() {
        String targetVersion = UpgradePreference.getInstance().getValue("upgrade_target_version", "");
        if (TextUtils.isEmpty(targetVersion)) {
            return;
        }
        
        String currentVersionNow = StatAppInfo.getAppVersion(QQLiveApplication.getAppContext());
        // A mismatch means the install did not take effect or a different version is running, so
        // the record is discarded without a report.
        if (!targetVersion.equals(currentVersionNow)) {
            TVCommonLog.i(TAG, "reportUpgradeFinished: verison mismatch: " + targetVersion + "---" + currentVersionNow);
            clearUpgradeInfo();
            return;
        }
        
        String currentVersion = UpgradePreference.getInstance().getValue("upgrade_current_version", "");
        String entrance = UpgradePreference.getInstance().getValue("upgrade_entrance", "");
        String startTimeString = UpgradePreference.getInstance().getValue("upgrade_start_time", "");
        long startTime = 0;
        try {
            startTime = Long.parseLong(startTimeString);
        } catch (NumberFormatException e) {
            TVCommonLog.e(TAG, "invalid startTime: " + startTimeString);
        }

        TVCommonLog.i(TAG, "reportUpgradeFinished: currentVersion = " + currentVersion
                + ", targetVersion = " + targetVersion
                + ", entrance = " + entrance
                + ", startTime = " + startTimeString);
        
        reportUpgradeStatus(501, "upgrade success.", entrance, (int) ((System.currentTimeMillis() - startTime) / 1000));
        
        clearUpgradeInfo();
    }
    
    /**
     * Replaces reportDataMap with the timing and entrance. The hundreds digit picks the report:
     * 1xx need-upgrade, 2xx download, 3xx tips, 4xx started, 500 and above finished; codes below
     * 100 are only logged.
     */
    public void reportUpgradeStatus(int statusCode, String statusMsg, String upgradeEntrance, int time) {
        if (reportDataMap == null) {
            reportDataMap = new HashMap<String, String>();
        } else {
            reportDataMap.clear();
        }

        if (time >= 0) {
            reportDataMap.put("timecost", time + "");
        }

        if (!TextUtils.isEmpty(upgradeEntrance)) {
            reportDataMap.put("entrance", upgradeEntrance);
        }
        
        // For example, 204 goes to reportUpgradeDownloadFinished and 501 to reportUpgradeFinished.
        if (statusCode >= 100 && statusCode < 200) {
            // 是否需要升级上报
            StatUtil.reportUpgradeNeedUpgrade(genReportData(statusCode, statusMsg));
        } else if (statusCode >= 200 && statusCode < 300) {
            // 下载完成上报
            StatUtil.reportUpgradeDownloadFinished(genReportData(statusCode, statusMsg));
        } else if (statusCode >= 300 && statusCode < 400) {
            // 是否弹窗提示上报
            StatUtil.reportUpgradeShowTips(genReportData(statusCode, statusMsg));
        } else if (statusCode >= 400 && statusCode < 500) {
            // 应用升级上报
            StatUtil.reportUpgradeStarted(genReportData(statusCode, statusMsg));
        } else if (statusCode >= 500) {
            // 升级完成上报
            StatUtil.reportUpgradeFinished(genReportData(statusCode, statusMsg));
        } else {
            TVCommonLog.e(TAG, "reportUpgradeStatus, exception code, statusCode: " + statusCode + ", statusMsg: " + statusMsg);
        }
    }
    
    /**
     * A null entrance keeps the stored value; an empty one overwrites it.
     */
    public void saveUpgradeEntrance(String upgradeEntrance) {
        if (upgradeEntrance == null) {
            return;
        }
        UpgradePreference.getInstance().setValue("upgrade_entrance", upgradeEntrance);
    }

    /**
     * @param context
     *            一些升级检测，或是弹框提醒的操作，需要依赖一些context去做，所以，必须再使用前设置下context
     */
    public void setContent(Context context) {
        // Also rebuilds the downloader around the new context, so this must be called before any
        // download.
        mContext = context;
        mDownloader = new FileHttpDownloader(mDownloadListener, this.mContext);
    }

    /**
     * Only swaps the context and leaves mDownloader unchanged, unlike setContent.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void setForceUpgradeListener(ForceUpgradeListener forceUpgradeListener) {
        mForceUpgradeListener = forceUpgradeListener;
    }

    public void setRequestUpgradeListener(UpgradeStateCallback requestUpgradeListener) {
        mRequestUpgradeListener = requestUpgradeListener;
    }

    /**
     * Cancels any deferred prompt and posts the forced-upgrade UI to the main thread; a failed
     * post is only logged.
     */
    public void showForceUpgrade() {
        mIsPerdueUpgrade = false;

        try {
            mHandler.post(new ShowForceUpgradeTask(this));
        } catch (Exception e) {
            TVCommonLog.e(TAG, "showForceUpgrade22 " + e.getMessage());
        }
    }

    /**
     * Re-runs startUpgrade with the info from the last check; a null value is treated as "no new
     * version".
     */
    public void startUpgrade() {
        startUpgrade(mUpgradeInfo);
    }

    /**
     * Clears the remote callback, after which the notify methods do nothing.
     */
    public void unRegisterUpgradeCallback() {
        mUpgradeCallback = null;
    }
}
