/*
 * Keeps one process-wide client that obtains, stores and reports a 32-character device guid. init
 * must run first: it fixes the running mode, the app id (passed in, or read by reflection once
 * useAppKey() has been called), the server domain and the logging setup. In POSITIVE mode, getGuid
 * checks the cached value, then loadGuid, which reads three stores (system settings, shared
 * preferences, an external file) and repairs them. Only when no store holds a valid value does it
 * start a background GuidApplyTask that calls fetchGuid. In PASSIVE mode, registerGuid stores a
 * guid given by the caller; reports go through startReport to a GuidReportTask that calls
 * doReport, at most once a day unless forced.
 */
package com.tencent.oma.push.guid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

import com.tencent.oma.upload.WifiLogUploader;
import com.tencent.oma.log2.LevelFilter;
import com.tencent.oma.log2.LogFormatter2;
import com.tencent.oma.log2.LogLevel;
import com.tencent.oma.log2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guid SDK's API proxy.
 *
 * <p>
 * 负责Guid服务的生命周期管理；接收外部的请求，处理方式根据SDK的运行模式
 * 而不同：主动模式，用本地线程来向远程服务器请求Guid；被动模式，
 * 提供恢复、保存Guid的功能。
 * </p>
 */
public class GuidClient {
    /**
     * Default tag that configureLog gives to Logger.
     */
    public static final String LOG_TAG = "push_guid";
    public static final String VERSION = "1.0";
    private static final String DEFAULT_LOG_DOMAIN = "log.example";
    /**
     * Shared by every caller; written under the class lock in setLogReportDomain and read by the
     * URL builders, so a change only affects URLs built afterwards.
     */
    private static String logReportDomain = DEFAULT_LOG_DOMAIN;
    private static final String IDS_DIR = ".ids";
    /**
     * One preferences file holds both the encoded guid under GUID_KEY and the last report time in
     * seconds under REPORT_TIME_KEY.
     */
    private static final String PREFS_FILE_NAME = "__push.guid.file.name__";
    private static final String GUID_KEY = "push_guid";
    private static final String REPORT_TIME_KEY = "push_report_time";
    /**
     * guid上报的时间间隔
     */
    private static final long SECONDS_PER_DAY = 86400L;
    /**
     * isMd5Format checks only that the length equals this value, so any 32-character string
     * passes.
     */
    private static final long MD5_LENGTH = 32L;
    /**
     * isSha1Format applies the same length-only test to mids.
     */
    private static final long SHA1_LENGTH = 40L;
    private static final String ENABLED_FLAG = "1";
    /**
     * configureLog treats empty as DEBUG and otherwise parses it with parseLogLevel; a non-empty
     * "loglevel" field in a report response replaces it.
     */
    private static volatile String logLevel = "";
    /**
     * init reads this when appId is null, startLogReporter reads it, and buildBaseJson sends it as
     * "isappkey" "1" or "0".
     */
    public static volatile boolean useAppKey = false;
    /**
     * Replaced from GuidConfig in init and refreshGuidDomain; both server URLs are rebuilt from it
     * on each call.
     */
    private volatile String guidDomain = "test.guid.example";
    /**
     * Set only at the end of a successful init, so an init that throws leaves it false and the
     * next call tries again.
     */
    private volatile boolean initialized = false;
    /**
     * Seconds since the epoch; a non-positive value means not yet loaded, and shouldReport then
     * reads it from preferences.
     */
    private long lastReportTime = -1L;
    private Context appContext;
    private String appId = null;
    /**
     * Cached guid, volatile because background tasks read and write it; a value of any other
     * length counts as absent.
     */
    private volatile String guid = null;
    /**
     * Set under the instance lock before a GuidApplyTask thread starts; while it is true,
     * applyGuidAsync refuses to start another.
     */
    volatile boolean applyRunning = false;
    /**
     * The same guard, for GuidReportTask in startReport.
     */
    volatile boolean reportRunning = false;
    /**
     * init overwrites this from GuidConfig; it is PASSIVE only until then.
     */
    private Mode mode = Mode.PASSIVE;
    private WifiLogUploader logReporter;

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private GuidClient() {
    }

    /**
     * 获取类的唯一实例。
     * @return 类的唯一实例。
     */
    public static GuidClient getInstance() {
        // The holder class is initialized on the first call, which creates the instance lazily and
        // thread-safely.
        return GuidClient.GuidClientHolder.INSTANCE;
    }

    public static boolean isAppKeyInUse() {
        return useAppKey;
    }

    /**
     * 通知GUID服务系统使用AppKey。
     * 设置该模式，GUID服务系统会从wdk中自动获取。
     */
    public static void useAppKey() {
        // Must be called before init for a null appId to be accepted; after init it only changes
        // the "isappkey" flag and how the uploader labels the id.
        useAppKey = true;
    }

    /**
     * 设置日志上报服务器的域名。
     * @param domain
     */
    public static void setLogReportDomain(String domain) {
        // Takes the same class lock as the log-level updates.
        synchronized (GuidClient.class) {
            logReportDomain = domain;
        }
    }

    /**
     * 执行初始化动作。初始化只执行一次，重复调用无效。
     * @param context 非空，Android工程上下文。
     * @param appId 应用ID；为空时必须已调用useAppKey()，从wdk中获取AppKey。
     */
    public void init(Context context, String appId) throws GuidSdkException {
        // The whole init holds the instance lock, so concurrent callers run it once. Every public
        // entry calls init(context, null), which returns at once after the first success, so the
        // appId of the first successful call is kept.
        synchronized (this) {
            if (initialized) {
                return;
            }
            // Stored before the app id is resolved, so a failed init still leaves this context in
            // place.
            this.appContext = context;
            mode = GuidConfig.getRunningMode();
            Logger.info("Running in " + mode.toString() + " mode");
            if (appId != null) {
                this.appId = appId;
                Logger.info("appid is " + appId);
            } else if (useAppKey) {
                try {
                    // Looked up by name at run time. Any failure in the lookup or invocation ends
                    // in GuidSdkException, and the exception thrown below for a null key is itself
                    // caught and rethrown with a new message.
                    Class statConfig = Class.forName("com.tencent.stat.StatConfig");
                    Method getAppKeyMethod = statConfig.getMethod("getAppKey", new Class[]{Context.class});
                    String appKeyResult = (String) getAppKeyMethod.invoke(statConfig, new Object[]{context});
                    if (appKeyResult == null) {
                        Logger.error("Get appkey from wdk failed");
                        throw new GuidSdkException("Get appkey from wdk failed");
                    }
                    Logger.info("Get appkey " + appKeyResult + " from wdk");
                    this.appId = appKeyResult;
                } catch (Exception e) {
                    Logger.error("Get appkey error from wdk when using reflection " + e.toString(), e);
                    // The new exception carries the caught exception's text and that exception's
                    // cause.
                    throw new GuidSdkException("get appkey error" + e.toString(), e.getCause());
                }
            } else {
                throw new GuidSdkException("appid can't be null");
            }
            // Read only after the app id succeeds, so an app id failure throws before the domain
            // or the logging changes.
            guidDomain = GuidConfig.getGuidDomain();
            Logger.info("Using guid domain name : " + guidDomain);
            // Runs inside the lock before initialized is set, so the log calls above go to
            // whatever Logger setup already existed.
            configureLog(context);
            initialized = true;
            Logger.info("guid initialized");
        }
    }

    /**
     * Same resolution as in init: a given id wins, otherwise the key read by reflection when
     * useAppKey is set, otherwise an exception.
     */
    private void resolveAppId(Context context, String appId) throws GuidSdkException {
        if (appId != null) {
            this.appId = appId;
            Logger.info("appid is " + appId);
            return;
        }
        if (useAppKey) {
            try {
                Class statConfig = Class.forName("com.tencent.stat.StatConfig");
                String appKeyResult = (String) statConfig.getMethod("getAppKey", Context.class).invoke(statConfig, context);
                if (appKeyResult == null) {
                    Logger.error("Get appkey from wdk failed");
                    throw new GuidSdkException("Get appkey from wdk failed");
                }
                Logger.info("Get appkey " + appKeyResult + " from wdk");
                this.appId = appKeyResult;
                return;
            } catch (Exception e) {
                Logger.error("Get appkey error from wdk when using reflection " + e.toString(), e);
                throw new GuidSdkException("get appkey error" + e.toString(), e.getCause());
            }
        }
        throw new GuidSdkException("appid can't be null");
    }

    private String buildApplyUrl() {
        StringBuilder sb = new StringBuilder(50);
        sb.append("http://").append(guidDomain).append("/guid/fe/apply");
        return sb.toString();
    }

    private String buildGuidReportUrl() {
        StringBuilder sb = new StringBuilder(50);
        sb.append("http://").append(guidDomain).append("/guid/fe/report");
        return sb.toString();
    }

    private static String logReportUrl() {
        return "http://" + logReportDomain + "/log/report";
    }

    private static String flowReportUrl() {
        return "http://" + logReportDomain + "/flow/report";
    }

    /**
     * Lies under the app's private files directory; mkdirs runs on every call and its result is
     * ignored, so an existing directory is fine.
     */
    private static String getLogDir(Context context) {
        String dirname = context.getFilesDir().getAbsolutePath() + File.separator + ".plogs";
        new File(dirname).mkdirs();
        return dirname;
    }

    /**
     * The uploader sends files from the log directory to logReportUrl and labels the app id as a
     * key or an id depending on useAppKey; appId comes from init, so this must run after it.
     */
    private void startLogReporter(Context context) {
        logReporter = new WifiLogUploader(context, new File(getLogDir(context)).getAbsolutePath(), logReportUrl());
        if (isAppKeyInUse()) {
            logReporter.setAppKey(appId);
        } else {
            logReporter.setAppId(appId);
        }
        logReporter.setModule("GUIDSDK");
        logReporter.setOsType("1");
        logReporter.setSdkVersion("1.0");
        logReporter.startSending();
        Logger.info("Start log reporter");
    }

    /**
     * 按settings.system、SharedPreferences、外部存储的顺序，选出第一个MD5格式的guid，
     * 然后保存到其余的位置中去。
     * @return guid值，如果无可用的guid，则返回null。
     */
    private String resolveGuid(Context context, String guidLocal, String guidSP, String guidExt) {
        // Priority order is settings, then preferences, then the external file; the first
        // 32-character value wins.
        String good = null;
        if (isMd5Format(guidLocal)) {
            good = guidLocal;
        } else if (isMd5Format(guidSP)) {
            good = guidSP;
        } else {
            if (isMd5Format(guidExt)) {
                good = guidExt;
            } else {
                return null;
            }
        }
        // A store is rewritten only if it lacks a valid value or holds a different one. Example:
        // settings "A", preferences empty, external "B" (both 32 characters): good is A,
        // preferences and the external file get A, and settings is left untouched.
        try {
            String encoded = GuidCodec.encode(good);
            if (!isMd5Format(guidLocal) || !good.equals(guidLocal)) {
                saveGuidToSettings(context, encoded);
            }

            if (!isMd5Format(guidSP) || !good.equals(guidSP)) {
                saveGuidToPrefs(context, encoded);
            }

            if (!isMd5Format(guidExt) || !good.equals(guidExt)) {
                saveGuidToExternal(encoded);
            }
        } catch (NoSuchAlgorithmException e) {
            // An encoding failure is only logged and the chosen guid is still returned, so some
            // stores may keep old values.
            Logger.error("store guid in external storage failed " + e.toString(), e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString(), e.getCause());
        }
        return good;
    }

    private String loadGuid(Context context) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The key depends on appId, so init must have set it; the value is null when nothing is
        // stored.
        String guidLocal = Settings.System.getString(context.getContentResolver(), this.settingsKey());
        if (guidLocal != null) {
            guidLocal = GuidCodec.decode(guidLocal);
        }

        // An empty default stands for a missing entry and becomes null, so resolveGuid sees
        // absence the same way for every store.
        String guidSP = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(GUID_KEY, "");
        if (!guidSP.isEmpty()) {
            guidSP = GuidCodec.decode(guidSP);
        } else {
            guidSP = null;
        }

        // The file name comes from appId, not from a guid; a null first line means nothing is
        // stored.
        String guidExt = DeviceUtil.readFirstLine(DeviceUtil.getExternalFile(dataFileName(appId)));
        if (guidExt != null) {
            guidExt = GuidCodec.decode(guidExt);
        }

        // Also caches the result, which may be null, over any previous value.
        this.guid = this.resolveGuid(context, guidLocal, guidSP, guidExt);
        return this.guid;
    }

    /**
     * Package-private entry for the apply task. It returns the cached guid if valid; when offline
     * it throws NetworkException before making any request.
     */
    String fetchGuid(Context context) throws IOException, NetworkException, ServerException {
        if (isMd5Format(guid)) {
            return this.guid;
        }
        if (!DeviceUtil.isNetworkConnected(context)) {
            throw new NetworkException("network isn\'t available");
        } else {
            try {
                JSONObject p = buildBaseJson();
                String postResult = null;
                String url = buildApplyUrl();
                Logger.debug("guid apply request, appid:" + appId);
                // The body is the base JSON (device ids, app id, os type, key flag) encoded by
                // CoverRequest; the reply is decoded the same way, and parseResponse throws
                // ServerException unless its code is 0.
                postResult = CoverRequest.decode(HttpPoster.post(url, CoverRequest.encode(p.toString())));
                p = parseResponse(postResult);
                // Assigned before validation, so a wrong-length value stays cached while
                // ServerException with code 0 is thrown.
                guid = p.getString("guid");
                if (!isMd5Format(guid)) {
                    throw new ServerException(0, "guid format err");
                }
                // The guid is written to all three stores only after it passes the length check; a
                // hashing failure surfaces as IOException.
                saveGuidEverywhere(context);
                return guid;
            } catch (JSONException e) {
                throw new IOException("json parse err", e);
            } catch (NoSuchAlgorithmException e) {
                throw new IOException("md5 algorithm is not available " + e.toString(), e);
            }
        }
    }

    /**
     * 异步申请guid，只能在主动模式下调用。
     * @param context
     * @throws GuidSdkException
     */
    public void applyGuidAsync(Context context, GuidCallBack callBack) throws GuidSdkException {
        // init takes the same monitor again inside this block, which Java's reentrant locks allow.
        synchronized (this) {
            this.init(context, null);
            if (mode != Mode.POSITIVE) {
                throw new GuidSdkException("Can\'t call this method in current running name");
            }
            // A second request while one is running gets onError(-1, ...) on its own callback and
            // is not attached to the running one.
            if (applyRunning) {
                if (callBack != null) {
                    callBack.onError(-1, "guid apply is running");
                }

                return;
            }
            applyRunning = true;
            // The task receives this client, the context and the callback.
            new Thread(new GuidApplyTask(this, context, callBack)).start();
        }
    }

    /**
     * 获取guid，只能在主动模式下调用。本地没有可用的guid时，开始异步申请并返回"0"。
     * @param context
     * @return
     * @throws GuidSdkException
     */
    public String getGuid(Context context) throws GuidSdkException {
        // Not synchronized; reads of guid rely on the field being volatile.
        init(context, null);
        if (mode != Mode.POSITIVE) {
            throw new GuidSdkException("Can\'t call this method in current running mode");
        }
        if (isMd5Format(guid)) {
            return guid;
        }
        try {
            // loadGuid may repair the stores. If none holds a valid value, "0" is returned at once
            // while the apply runs in the background, so a later call can return the value
            // fetchGuid cached.
            guid = loadGuid(context);
            boolean valid = isMd5Format(guid);
            if (!valid) {
                applyGuidAsync(context, null);
            }
            if (valid) {
                return guid;
            }
            return "0";
        } catch (NoSuchAlgorithmException e) {
            Logger.error("Get guid error " + e.toString(), e);
            // Rethrown carrying the caught exception's text and its cause.
            throw new GuidSdkException(e.toString(), e.getCause());
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString(), e);
            throw new GuidSdkException(e.toString(), e.getCause());
        }
    }

    /**
     * 获取guid并通过回调返回，只能在主动模式下调用。本地没有可用的guid时，开始异步申请。
     */
    public void getGuid(Context context, GuidCallBack callBack) throws GuidSdkException {
        // Same lookup order as getGuid(Context), but the result goes to the callback, which may be
        // null.
        init(context, null);
        if (mode != Mode.POSITIVE) {
            throw new GuidSdkException("Can\'t return guid in current running name");
        }
        try {
            if (isMd5Format(guid)) {
                if (callBack != null) {
                    callBack.onSuccess(guid);
                }
                return;
            }
            guid = loadGuid(context);
            if (isMd5Format(guid)) {
                if (callBack != null) {
                    callBack.onSuccess(guid);
                }
                return;
            }
            // With no local guid, the callback passes to the apply task, or gets onError at once
            // if an apply is already running.
            applyGuidAsync(context, callBack);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("Get guid error with callback error " + e.toString(), e);
            throw new GuidSdkException(e.toString());
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.toString(), e);
            throw new GuidSdkException(e.toString(), e.getCause());
        }
    }

    /**
     * 根据调试开关和日志级别配置SDK的日志输出。
     * @param context
     */
    public void configureLog(Context context) {
        LogLevel level;
        // Both branches log to files in the .plogs directory and pick the level the same way.
        // Debug mode also logs to the console; only non-debug mode caps the file size from
        // GuidConfig.
        if (GuidConfig.isDebugEnable()) {
            Logger.enable();
            Logger.setDefaultTag(LOG_TAG);
            Logger.setConsoleEnabled(true);
            Logger.enableFileLogging();
            Logger.setLogDir(getLogDir(context));
            Logger.setFormatter(new LogFormatter2(context));
            if (DeviceUtil.isNullOrEmpty(logLevel)) {
                level = LogLevel.DEBUG;
            } else {
                level = parseLogLevel(logLevel);
            }

            // A filter is added on every call, and configureLog runs again whenever a report
            // response sets a log level.
            Logger.addFilter(new LevelFilter(level));
        } else {
            Logger.enable();
            Logger.setDefaultTag(LOG_TAG);
            Logger.setConsoleEnabled(false);
            Logger.enableFileLogging();
            Logger.setLogDir(getLogDir(context));
            Logger.setFormatter(new LogFormatter2(context));
            if (DeviceUtil.isNullOrEmpty(logLevel)) {
                level = LogLevel.DEBUG;
            } else {
                level = parseLogLevel(logLevel);
            }

            Logger.addFilter(new LevelFilter(level));
            Logger.setMaxFileSize(GuidConfig.getMaxLogFileSize());
        }

    }

    /**
     * Matching is exact and case-sensitive: TRACE maps to VERBOSE; DEBUG, INFO, WARN and ERROR map
     * to their own levels; every other string, FATAL included, maps to ASSERT.
     */
    private static LogLevel parseLogLevel(String level) {
        if (level.equals("TRACE")) {
            return LogLevel.VERBOSE;
        } else if (level.equals("DEBUG")) {
            return LogLevel.DEBUG;
        } else if (level.equals("INFO")) {
            return LogLevel.INFO;
        } else if (level.equals("WARN")) {
            return LogLevel.WARN;
        } else if (level.equals("ERROR")) {
            return LogLevel.ERROR;
        } else {
            return level.equals("FATAL") ? LogLevel.ASSERT : LogLevel.ASSERT;
        }
    }

    /**
     * 注册Guid，只能在被动模式下调用。
     * @param guid 来自主动模式的SDK分配的guid;
     * @param mid 可为空，如果为空，则只注册guid；否则，尝试用此mid来做guid的更新上报。
     */
    public void registerGuid(Context context, String guid, String mid) throws GuidSdkException {
        // Holds the instance lock, as init and startReport do, so registrations and report starts
        // happen one at a time.
        synchronized (this) {
            this.init(context, null);
            if (mode != Mode.PASSIVE) {
                // The wrong mode throws an unchecked exception here, unlike the GuidSdkException
                // thrown by the POSITIVE-only methods.
                throw new RuntimeException("can\'t call this method in current running mode");
            }
            if (!isMd5Format(guid)) {
                throw new GuidSdkException("guid format error");
            }
            try {
                // Only when the stored guid is missing or different is the new one cached, saved
                // everywhere and, given a 40-character mid, reported at once with force, skipping
                // the daily check. Registering the same guid again does nothing.
                String loadResult = loadGuid(context);
                if (!isMd5Format(loadResult) || !loadResult.equals(guid)) {
                    this.guid = guid;
                    saveGuidEverywhere(context);
                    if (isSha1Format(mid)) {
                        startReport(context, mid, null, null, true);
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                Logger.error(e.toString(), e);
                throw new GuidSdkException(e.toString(), e);
            } catch (UnsupportedEncodingException e) {
                Logger.error(e.toString(), e);
                throw new GuidSdkException(e.toString(), e);
            }
        }
    }

    /**
     * 异步上报guid，SDK会在上报完成后回调通知上报结果。
     * 每24小时最多上报一次，期间的上报会被忽略。
     *
     * @param mid 长度为40的mid，否则不上报。
     * @param extra 欲上报的额外数据
     * @param callBack 对异步上报结果的回调。
     */
    public void reportAsync(Context context, String mid, Map<String, String> extra, final GuidReportCallBack callBack) {

        // An init failure goes to the callback as onError(-1) rather than being thrown.
        synchronized (this) {
            try {
                this.init(context, null);
            } catch (GuidSdkException e) {
                Logger.error(" init error in report async");
                if (callBack != null) {
                    callBack.onError(-1, "don\'t initialize guid service or appkey is null");
                }
                return;
            }
            // Not forced, so shouldReport drops the call without any callback when the mid is not
            // 40 characters or the last report is less than a day old.
            startReport(context, mid, extra, callBack, false);
        }
    }


    private void startReport(final Context context, final String mid, final Map<String, String> extra, final GuidReportCallBack callBack, boolean force) {
        synchronized (this) {
            // The running check comes before the time check, so a busy report returns an error
            // even for a call that would be throttled.
            if (reportRunning) {
                if (callBack != null) {
                    callBack.onError(-1, "guid report is running");
                }

                return;
            }

            if (!force && !shouldReport(context, mid)) {
                return;
            }

            reportRunning = true;
            // The flag is set before the thread starts, so a call that arrives meanwhile is
            // refused.
            new Thread(new GuidReportTask(this, context, mid, extra, callBack)).start();
        }
    }

    /**
     * A non-empty "loglevel" replaces the shared level and reruns configureLog under the class
     * lock, as doReport also does.
     */
    private void applyLogLevel(JSONObject response) {
        String level = response.optString("loglevel", "");
        if (!level.isEmpty()) {
            synchronized (GuidClient.class) {
                logLevel = level;
                configureLog(appContext);
            }
        }
    }

    /**
     * Called by the report task. The guid is read once into a local, so a concurrent apply cannot
     * change it between the check and the put.
     */
    final boolean doReport(Context context, String mid, Map<String, String> extra) throws NetworkException, ServerException, IOException {
        if (!DeviceUtil.isNetworkConnected(context)) {
            throw new NetworkException("network isn\'t available");
        } else {
            Logger.info("guid report starting ...");
            try {
                String guidCopy = this.guid;
                JSONObject msg = buildBaseJson();
                // Adds Build fields to the base JSON, under the keys as written, e.g. "mode"
                // carries Build.MODEL.
                msg.put("andver", Build.VERSION.RELEASE);
                msg.put("addsdkver", Build.VERSION.SDK);
                msg.put("mode", Build.MODEL);
                msg.put("brand", Build.BRAND);
                msg.put("manufacturer", Build.MANUFACTURER);
                msg.put("mac", DeviceUtil.getMacAddress("wlan0"));

                // The guid is sent only when valid, so a report can go out before any guid exists.
                if (isMd5Format(guidCopy)) {
                    msg.put("guid", guidCopy);
                }

                // Extras are added after the fixed fields, so an extra key such as "mid" or "guid"
                // replaces them. Entries with empty values are skipped, and a null value throws
                // NullPointerException.
                msg.put("mid", mid);
                if (extra != null) {
                    Set<Map.Entry<String, String>> entrySet = extra.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        if (!entry.getValue().isEmpty())
                            msg.put(entry.getKey(), entry.getValue());
                    }
                }

                Logger.debug("guid report msg, appid:" + appId);
                String encoded = CoverRequest.encode(msg.toString());
                String response = HttpPoster.post(buildGuidReportUrl(), encoded);
                String decoded = CoverRequest.decode(response);
                // A non-zero code throws ServerException, so the report time is saved only after a
                // code-0 reply.
                JSONObject jsonObj = parseResponse(decoded);
                String ll = jsonObj.optString("loglevel", "");
                if (!ll.isEmpty()) {
                    synchronized (GuidClient.class) {
                        logLevel = ll;
                        configureLog(appContext);
                    }
                }
                // Stamps the current time in seconds, both cached and persisted, which starts the
                // next 24-hour window.
                updateReportTime();
                Logger.info("guid report end");
                return true;
            } catch (JSONException e) {
                throw new IOException("parse json err", e);
            }
        }
    }

    /**
     * Null or empty returns false; otherwise only the length is checked.
     */
    static boolean isMd5Format(String s) {
        return !DeviceUtil.isNullOrEmpty(s) && (long) s.length() == MD5_LENGTH;
    }

    private static boolean isSha1Format(String s) {
        return !DeviceUtil.isNullOrEmpty(s) && (long) s.length() == SHA1_LENGTH;
    }

    /**
     * Encodes once and writes the same text to all three stores; only the external write's result
     * is returned.
     */
    private boolean saveGuidEverywhere(Context c) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String enc = GuidCodec.encode(guid);
        saveGuidToSettings(c, enc);
        saveGuidToPrefs(c, enc);
        return saveGuidToExternal(enc);
    }

    /**
     * The name comes from appId, matching the file loadGuid reads.
     */
    private boolean saveGuidToExternal(String guid) {
        Logger.debug("store guid in external storage");
        return DeviceUtil.saveToExternalFile(dataFileName(this.appId), guid);
    }

    /**
     * commit writes synchronously before returning.
     */
    private static void saveGuidToPrefs(Context c, String guid) {
        Logger.debug("store guid in share preference");
        SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GUID_KEY, guid);
        editor.commit();
    }

    /**
     * Uses the same per-app key as loadGuid and returns whether the settings provider accepted the
     * write.
     */
    private boolean saveGuidToSettings(Context c, String guid) {
        ContentResolver cr = c.getContentResolver();
        Logger.debug("store guid in settings.system");
        return Settings.System.putString(cr, this.settingsKey(), guid);
    }

    /**
     * 上次上报的时间，单位：秒。
     */
    private static long getLastReportTime(Context context) {
        // A stored value of -1 means no report has ever succeeded.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(REPORT_TIME_KEY, -1L);
    }

    /**
     * A mid of any length other than 40 never reports. Example: with the last report at 1,000,000
     * s, a call at 1,086,400 s gives a difference of 86400, which is not greater, so false; at
     * 1,086,401 s it is true.
     */
    private boolean shouldReport(Context context, String mid) {
        if (isSha1Format(mid)) {
            long curTime = System.currentTimeMillis() / 1000L;
            // Preferences are read only while the cached time is not positive; after a load or a
            // report, only the cached value is used.
            if (lastReportTime <= 0L) {
                lastReportTime = getLastReportTime(context);
            }

            if (lastReportTime <= 0L) {
                return true;
            } else {
                return curTime - lastReportTime > SECONDS_PER_DAY;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the same payload that doReport builds before it adds the mid and extras.
     */
    private JSONObject buildReportJson(String guid) throws JSONException {
        JSONObject p = buildBaseJson();
        p.put("andver", Build.VERSION.RELEASE);
        p.put("addsdkver", Build.VERSION.SDK);
        p.put("mode", android.os.Build.MODEL);
        p.put("brand", android.os.Build.BRAND);
        p.put("manufacturer", android.os.Build.MANUFACTURER);
        p.put("mac", DeviceUtil.getMacAddress("wlan0"));
        if (isMd5Format(guid)) {
            p.put("guid", guid);
        }

        return p;
    }

    /**
     * Throws GuidSdkException when the package manager does not find this app's own package name.
     */
    private static ApplicationInfo getApplicationInfo2(Context ctx) throws GuidSdkException {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), 128);
            return ai;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e.toString(), e);
            throw new GuidSdkException(e.toString(), e);
        }
    }

    /**
     * Re-reads the domain from GuidConfig without running init again.
     */
    void refreshGuidDomain() {
        guidDomain = GuidConfig.getGuidDomain();
        Logger.info("Using guid domain name : " + guidDomain);
    }

    /**
     * Returns relative paths under .ids, e.g. "g" gives ".ids/.g.logs".
     */
    private static String logsDirName(String guid) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(".ids/").append('.').append(guid).append(".logs");
        return sb.toString();
    }

    private static String plogPath(String guid) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(".ids/").append('.').append(guid).append(".logs");
        String dirName = sb.toString();
        String plogName = "/plog";
        return dirName + plogName;
    }

    /**
     * "${n}" stays in the returned path as literal text.
     */
    private static String flogPath(String guid) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(".ids/").append('.').append(guid).append(".flogs").append("/.plog${n}");
        return sb.toString();
    }

    /**
     * With appId "a" this gives ".ids/.a.data"; both callers pass the app id.
     */
    private static String dataFileName(String guid) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(".ids/.").append(guid).append(".data");
        return sb.toString();
    }

    /**
     * appId "123" yields "guid_123"; before init the app id is null and the key becomes
     * "guid_null".
     */
    private String settingsKey() {
        StringBuilder sb = new StringBuilder(50);
        sb.append("guid_").append(this.appId);
        return sb.toString();
    }

    /**
     * Written under the class lock, like every other write to logLevel.
     */
    private void setLogLevel(String ll) {
        synchronized (GuidClient.class) {
            logLevel = ll;
            configureLog(appContext);
        }
    }

    private static JSONObject addDeviceInfo(JSONObject p) throws JSONException {
        p.put("andver", Build.VERSION.RELEASE);
        p.put("addsdkver", Build.VERSION.SDK);
        p.put("mode", Build.MODEL);
        p.put("brand", Build.BRAND);
        p.put("manufacturer", Build.MANUFACTURER);
        p.put("mac", DeviceUtil.getMacAddress("wlan0"));
        return p;
    }

    /**
     * Uses appContext, so it needs init to have run.
     */
    private void saveReportTime(long time) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(REPORT_TIME_KEY, time);
        editor.commit();
    }

    /**
     * Uses seconds, the same unit as shouldReport; appContext must be set by init.
     */
    void updateReportTime() {
        lastReportTime = System.currentTimeMillis() / 1000L;
        long value = lastReportTime;
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(REPORT_TIME_KEY, value);
        editor.commit();
    }

    private JSONObject buildBaseJson() throws JSONException {
        // Needs appContext from init; the device and subscriber ids can be null, and
        // JSONObject.put with null leaves that key out.
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService("phone");
        String imei = tm.getDeviceId();
        String imsi = tm.getSubscriberId();
        JSONObject msg = new JSONObject();
        msg.put("imei", imei);
        msg.put("imsi", imsi);
        msg.put("appid", this.appId);
        msg.put("ostype", "1");
        msg.put("isappkey", useAppKey ? "1" : "0");
        return msg;
    }

    /**
     * Expects an integer "code": zero returns the whole object, any other value throws
     * ServerException with that code and the "msg" text, and missing fields throw JSONException.
     */
    private static JSONObject parseResponse(String s) throws JSONException, ServerException {
        JSONObject j = new JSONObject(s);
        int code = j.getInt("code");
        if (code != 0) {
            throw new ServerException(code, j.getString("msg"));
        } else {
            return j;
        }
    }

    /**
     * The holder idiom: INSTANCE is built when this class is first initialized, on the first
     * getInstance call.
     */
    private static class GuidClientHolder {
        static final GuidClient INSTANCE = new GuidClient();

        private GuidClientHolder() {
        }
    }

}
