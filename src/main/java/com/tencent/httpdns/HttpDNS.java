/*
 * Hooks the process's DNS lookups and connects through native code and routes each lookup through
 * impl. impl first asks HttpDnsService for an IP, then falls back to the system resolver, and it
 * times and reports both paths. init loads the native library and creates the shared service. The
 * enable*Hook and initHook*SoPath calls only reach native code after init has set sInit. Native
 * connect callbacks keep one ConnectRecord per fd in nonBlockingConnections, then send the connect
 * result and elapsed time to IpCache.
 */
package com.tencent.httpdns;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.tencent.httpdns.utils.EventReporter;
import com.tencent.httpdns.utils.LogManager;
import com.tencent.httpdns.utils.NetworkChangeListener;
import com.tencent.httpdns.utils.NetworkHandler;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * HttpDNS 客户端对象
 */
@SuppressWarnings("unused")
public class HttpDNS {
    public static final String TAG = "HttpDNS";

    private static final Object INIT_LOCK = new Object();

    /**
     * Volatile, so the unlocked first check in init and the enable*Hook guards see the write made
     * inside INIT_LOCK.
     */
    private static volatile boolean sInit = false;
    /**
     * Starts true and keeps that value until checkGaiException runs at the end of init. impl only
     * retries a failed system lookup when this is false.
     */
    private static boolean sGaiExceptionExist = true;

    /**
     * Library paths kept on the Java side; they are also passed into the failure reports of
     * enableDnsHook and enableWebviewHook.
     */
    private static String sLibcPath = "";
    private static String sLibjavacorePath = "";
    private static String sLibrumtimePath = "";
    private static String sLibwebviewPath = "";

    /**
     * Both delegates hold no state, so one shared instance of each is used by every lookup.
     */
    private static final AddrInfoDelegate getaddrinfofornetDelegate = new AndroidGetaddrinfofornetDelegate();
    private static final AddrInfoDelegate getaddrinfoDelegate = new GetaddrinfoDelegate();

    /**
     * Free list of ConnectRecord objects, read by ConnectRecord.obtain and filled by
     * ConnectRecord.recycle.
     */
    static ConcurrentLinkedQueue<ConnectRecord> pool = new ConcurrentLinkedQueue<ConnectRecord>();
    /**
     * Maps file descriptors to their ConnectRecord.
     */
    static final Map<Integer, ConnectRecord> nonBlockingConnections = new ConcurrentHashMap<Integer, ConnectRecord>();

    /**
     * Stays null until init runs; impl, refreshCache, clearCache and renewCachedIp all check for
     * null before using it.
     */
    private static HttpDnsService service = null;

    static native int native_android_getaddrinfofornet(boolean ipAddr, String hostname, String servname,
                                                       int aiFlags, int netid, int aiNetContext, int resPtr);

    static native int native_getaddrinfo(boolean ipAddr, String hostname, String servname, int aiFlags, int resPtr);

    private static native int native_hook_dns();

    private static native void native_hook_connect();

    private static native void native_hook_strcmp();

    private static native int native_hook_webview();

    private static native void native_init_hookcomm_sopath(String libc_path, String libjavacore_path,
                                                           String librumtime_path);

    private static native void native_init_hookwebview_sopath(String libwebview_path);

    /**
     * Used by onNonBlockingConnectEnd to turn a finished connect into a result of 0 or -1.
     */
    private static native boolean native_is_connected(int fd);

    private static native void setIpStr(int fd, String ip);

    /**
     * impl calls this with resPtr after the system lookup, and the text it returns is used only
     * for logging and reporting.
     */
    private static native String getIpStr(int fd);

    /**
     * android hook android_getaddrinfofornet 后的调用方法
     *
     * @param hostname  域名
     * @param aiFlags   getaddrinfo 方法参数
     * @param servname  getaddrinfo 方法参数
     * @param hintsPtr  getaddrinfo 方法参数
     * @param netid     getaddrinfo 方法参数
     * @param aiNetContext  getaddrinfo 方法参数
     * @param resPtr    getaddrinfo 方法参数
     * @return  getaddrinfo 方法返回值
     */
    private static int android_getaddrinfofornet(String hostname, int aiFlags, String servname, int hintsPtr,
                                                 int netid, int aiNetContext, int resPtr) {
        // Passes the netid and aiNetContext values on, so a lookup that falls back to the system
        // resolver still runs on the same network.
        return impl(getaddrinfofornetDelegate, hostname, aiFlags, servname, hintsPtr, netid, aiNetContext,
                resPtr);
    }

    /**
     * hook getaddrinfo 后的调用方法
     *
     * @param hostname  域名
     * @param aiFlags   getaddrinfo 方法参数
     * @param servname  getaddrinfo 方法参数
     * @param hintsPtr  getaddrinfo 方法参数
     * @param resPtr    getaddrinfo 方法参数
     * @return  getaddrinfo 方法返回值
     */
    private static int getaddrinfo(String hostname, int aiFlags, String servname, int hintsPtr, int resPtr) {
        // Passes zero for netid and aiNetContext, which GetaddrinfoDelegate ignores.
        return impl(getaddrinfoDelegate, hostname, aiFlags, servname, hintsPtr, 0, 0, resPtr);
    }

    /**
     * 解析域名获取 ip
     *
     * @param delegate          解析域名类
     * @param hostname          域名
     * @param aiFlags           getaddrinfo 方法参数
     * @param servname          getaddrinfo 方法参数
     * @param hintsPtr          getaddrinfo 方法参数
     * @param netid             getaddrinfo 方法参数
     * @param aiNetContext      getaddrinfo 方法参数
     * @param resPtr            getaddrinfo 方法参数
     * @return  getaddrinfo 方法返回值
     */
    private static int impl(AddrInfoDelegate delegate, String hostname,
                            int aiFlags, String servname,
                            int hintsPtr, int netid, int aiNetContext, int resPtr) {
        LogManager.logPrinter.log(Log.DEBUG, TAG,
                "impl, hostname: " + hostname
                        + ", aiFlags: " + aiFlags
                        + ", servname: " + servname
                        + ", hintsPtr: " + hintsPtr
                        + ", netid: " + netid
                        + ", resPtr: " + resPtr
                        + ", " + delegate
                        + ", thread: " + Thread.currentThread());

        boolean isIP = false;

        // If httpdns yields no IP, this is reset so that the local DNS time does not include the
        // httpdns attempt. If an exception is thrown first, it is not reset.
        long start = System.nanoTime();

        // A null or empty hostname, or a service not yet created, skips httpdns and only triggers
        // a report before the system lookup runs.
        if (service != null && !TextUtils.isEmpty(hostname)) {
            Properties prop = System.getProperties();
            boolean isProxy = false;
            if (null != prop) {
                String httpHost = (String) prop.get("http.proxyHost");
                String httpsHost = (String) prop.get("https.proxyHost");
                // A host that matches the http.proxyHost or https.proxyHost system property always
                // goes to the system resolver.
                if (hostname.equals(httpHost) || hostname.equals(httpsHost)) {
                    isProxy = true;
                }
            }
            if (!isProxy) {
                try {
                    // find() accepts a match anywhere in the string, so a hostname that only
                    // contains an IPv4-like part also counts as an IP.
                    isIP = Patterns.IP_ADDRESS.matcher(hostname).find();
                    String ip = null;
                    // httpdns is asked only for real names, and never when aiFlags is 0x4. Such
                    // lookups also skip the local DNS timing report at the end.
                    boolean resolveself = !isIP && aiFlags != 0x4;
                    if (resolveself) {
                        // The service is queried only while isIpAddress(null) returns false;
                        // otherwise ip stays null and the lookup falls through to local DNS.
                        if (!service.isIpAddress(null)) {
                            // 调用 httpdns 解析域名
                            ip = service.resolveHost(hostname, true);
                            LogManager.logPrinter.log(Log.DEBUG, TAG, "finish resolving httpdns, ip: " + ip + ", host: " + hostname);
                        }
                    }

                    // A null or invalid result from httpdns means the system resolver is used
                    // below.
                    if (!service.isIpAddress(ip)) {
                        // httpdns 没有可用 ip，重新计时后使用本地 DNS
                        start = System.nanoTime();
                    } else {
                        // ipAddr is true, so native code fills resPtr from the IP text that
                        // httpdns returned instead of doing a DNS lookup. Its return code is
                        // returned as is, with no further fallback.
                        int sub_ret = delegate.resolve(true, ip, servname, hintsPtr, netid, aiNetContext, resPtr);
                        long nanos = System.nanoTime() - start;
                        LogManager.logPrinter.log(Log.INFO, TAG,
                                "[httpdns] resolve: " + hostname + "=>" + ip + ", " + convertNanos(nanos) + "ms");

                        EventReporter.reportHttpDnsCostTime(convertNanos(nanos), hostname, ip);

                        return sub_ret;
                    }
                } catch (Exception e) {
                    // Any failure in the httpdns path is reported and then handled like "no IP":
                    // the system lookup below still runs.
                    EventReporter.reportImplException(delegate.toString(), hostname, e);
                }
            }

        } else if (service == null) {
            EventReporter.reportNotInit(hostname);
        } else {
            EventReporter.reportHostNull(delegate.toString());
        }

        // http dns调用异常或不可用, 使用本地DNS
        int ret = delegate.resolve(false, hostname, servname, hintsPtr, netid, aiNetContext, resPtr);

        if (aiFlags != 0x4 && ret != 0
                && !sGaiExceptionExist) {
            EventReporter.reportGaiExceptionNotFound(delegate.toString(), ret);
            ret = delegate.resolve(true, "0.0.0.0", servname, hintsPtr, netid, aiNetContext, resPtr);
        }

        // Read for every lookup, but only the local DNS log and report below use it.
        String ip = getIpStr(resPtr);
        // Timing here covers only the system resolver. For example, when httpdns returned nothing,
        // start was reset just before that call.
        if (!isIP && aiFlags != 0x4) {
            try {
                /**
                 * 调用系统 dns 解析 ip 耗时。
                 */
                long nanos = System.nanoTime() - start;
                LogManager.logPrinter.log(Log.INFO, TAG,
                        "[localdns] resolve: " + hostname + "=>" + ip + ", " + convertNanos(nanos) + "ms");

                EventReporter.reportLocalDnsCostTime(convertNanos(nanos), hostname, ip);
            } catch (Exception e) {
                LogManager.logPrinter.log(Log.WARN, TAG, "impl exception with localdns!!\n" +
                        Log.getStackTraceString(e));
            }
        }

        return ret;
    }

    /**
     * 初始化 HttpDNS
     *
     * @param context   上下文
     */
    public static void init(Context context) {
        init(context, LogManager.logPrinter);
    }

    /**
     * 初始化 HttpDNS
     *
     * @param context   上下文
     * @param callback 日志回调
     */
    public static void init(Context context, LogCallback callback) {
        init(context, callback, null);
    }

    /**
     * 初始化 HttpDNS
     *
     * @param context   上下文
     * @param providerDnsServerIps dns 服务器 ip
     */
    public static void init(Context context, String providerDnsServerIps) {
        init(context, LogManager.logPrinter, providerDnsServerIps);
    }

    /**
     * 初始化 HttpDNS
     *
     * @param context   上下文
     * @param callback 日志回调
     * @param providerDnsServerIps dns 服务器 ip
     */
    public static void init(Context context, LogCallback callback, String providerDnsServerIps) {
        // Double-checked locking: the library is loaded and the service created at most once, even
        // when init is called from several threads.
        if (!sInit) {
            synchronized (INIT_LOCK) {
                if (!sInit) {
                    // 加载 share so
                    System.loadLibrary("httpdns");
                    // 设置日志回调
                    LogManager.setLogPrinter(callback);
                    // 初始化 NetworkHandler 的上下文
                    NetworkHandler.setContext(context);
                    // Created after the library is loaded and the log printer and NetworkHandler
                    // context are set. Nothing reads service before sInit becomes true below.
                    service = new HttpDnsService(context, providerDnsServerIps);

                    sInit = true;

                    // Runs after sInit is set, so lookups made in the meantime still see the
                    // default sGaiExceptionExist of true.
                    checkGaiException();
                }
            }
        }
    }

    /**
     * 查检是否有 GaiException 类
     */
    private static void checkGaiException() {
        try {
            // The class lives in libcore.io before Lollipop and in android.system from Lollipop
            // on, so the name to look up depends on the API level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Class.forName("libcore.io.GaiException");
            } else {
                Class.forName("android.system.GaiException");
            }
            sGaiExceptionExist = true;
        } catch (Throwable e) {
            LogManager.logPrinter.log(Log.WARN, TAG, "GaiException not found: " + e);
            sGaiExceptionExist = false;
        }
    }

    /**
     * 设置 httpdns 支持的域名集合
     *
     * @param domainList 支持的域名集合
     */
    public static void setSupportedHost(String[] domainList) {
        // A null array is rejected here; an empty array is stored as is.
        if (domainList == null) {
            throw new NullPointerException("hosts should not be null");
        }
        HttpDnsService.domainSuffixes = domainList;
    }

    /**
     * *计算参数中纳秒转成 ms 返回
     *
     * @param nanos 纳秒
     * @return 毫秒
     */
    private static float convertNanos(long nanos) {
        // Rounds to two decimals. For example, 1,234,567 ns gives 1.234567 ms, which times 100 is
        // 123.4567, rounds to 123, and divided by 100 gives 1.23.
        return ((float) (Math.round(nanos / 1000f / 1000f * 100))) / 100;
    }

    /**
     * 设置获取 BGP IP 列表的 url
     *
     * @param bgpIp 获取 BGP IP 列表的 url
     */
    public static void setBGPIPUrl(String bgpIp) {
        HttpDnsService.setBgpIpUrl(bgpIp);
    }

    /**
     * 设置查询 BGP IP 列表的间隔时间
     *
     * @param intervalInMs 查询 BGP IP 列表的间隔毫秒数
     */
    public static void setQueryBGPIPListInterval(long intervalInMs) {
        HttpDnsService.setUpdateInterval(intervalInMs);
    }

    /**
     * 设置 httpdns 的日志输出对象
     *
     * @param callback 日志输出对象
     */
    public static void setLogger(LogCallback callback) {
        LogManager.setLogPrinter(callback);
    }

    /**
     * 设置网络发送变化时的句柄
     *
     * @param mListener 网络变化通知类
     * @param interval  网络变化时间间隔
     */
    public static void setNetworkChangedHandler(NetworkChangeListener mListener, long interval) {
        NetworkHandler.setHandler(mListener, interval);
    }

    /**
     * 清理 httpdns 缓存的所有域名 ip
     */
    public static void refreshCache() {
        if (service != null) {
            service.clearAllCache();
        }
    }

    /**
     * 清理 httpdns 缓存中指定主机名对应 ip
     *
     * @param hostname  需要删除 ip 的域名
     */
    public static void clearCache(String hostname, boolean includeIPFive) {
        if (service != null) {
            service.clearCachedIp(hostname, includeIPFive);
        }
    }

    /**
     * 手动更新正在使用的ip
     *
     * @param key 要更新 ip 的域名
     */
    public static void renewCachedIp(String key) {
        if (service != null) {
            service.renewCachedIp(key);
        }
    }

    /**
     * 当网络变化是调用这个方法
     */
    public static void notifyNetworkChanged() {
        NetworkHandler.notifyNetworkChanged();
    }

    /**
     * 开启 DNS hook
     */
    public static void enableDnsHook() {
        if (sInit) {
            // A native result of 1 or more counts as success. Before init the call does nothing
            // and reports nothing.
            if (native_hook_dns() >= 1) {
                LogManager.logPrinter.log(Log.INFO, TAG, "enableDnsHook,success.");
            } else {
                EventReporter.reportHookFail(sLibcPath, sLibjavacorePath);
                LogManager.logPrinter.log(Log.INFO, TAG, "enableDnsHook,fail.");
            }
        }
    }

    public static void enableConnectHook() {
        if (sInit) {
            native_hook_connect();
        }
    }

    public static void enableStrcmpHook() {
        if (sInit) {
            native_hook_strcmp();
        }
    }

    public static void enableWebviewHook() {
        if (sInit) {
            // Same rule as the DNS hook: 1 or more is success, and a failure report carries the
            // stored webview library path.
            if (native_hook_webview() >= 1) {
                LogManager.logPrinter.log(Log.INFO, TAG, "enableWebviewHook,success.");
            } else {
                EventReporter.reportWebViewHookFail(sLibwebviewPath);
                LogManager.logPrinter.log(Log.INFO, TAG, "enableWebviewHook,fail.");
            }
        }
    }

    /**
     * Paths are always stored, but they reach native code only if init has already run; init
     * itself does not pass stored paths on.
     */
    public static void initHookCommSoPaths(String libc, String libjavacore, String libruntime) {
        sLibcPath = libc;
        sLibjavacorePath = libjavacore;
        sLibrumtimePath = libruntime;
        if (sInit) {
            native_init_hookcomm_sopath(sLibcPath, sLibjavacorePath, sLibrumtimePath);
        }
    }

    public static void initHookWebviewSoPath(String libwebview) {
        sLibwebviewPath = libwebview;
        if (sInit) {
            native_init_hookwebview_sopath(sLibwebviewPath);
        }
    }

    public static void setReporter(Reporter instance) {
        EventReporter.setSink(instance);
    }

    //hook connect
    private static void onNonBlockingConnectBegin(int fd, String host, int port) {
        // A second begin for the same fd replaces the earlier record, and that earlier record is
        // not recycled.
        nonBlockingConnections.put(fd, ConnectRecord.obtain(fd, host, port));
    }

    private static void onNonBlockingConnectEnd(int fd) {
        long endNanos = System.nanoTime();
        // remove makes a record count only once: a later End or Error for the same fd finds
        // nothing and returns.
        ConnectRecord record = nonBlockingConnections.remove(fd);
        if (record == null) return;
        // Whether the connect succeeded is read from the socket state at the moment End is called.
        int result = native_is_connected(fd) ? 0 : -1;
        onConnect(record.host, record.port, result, (endNanos - record.startNanos));
        // Recycled only after onConnect has read host and port, since obtain may reuse and
        // overwrite the record right away.
        ConnectRecord.recycle(record);
    }

    private static void onNonBlockingConnectError(int fd) {
        long endNanos = System.nanoTime();
        ConnectRecord record = nonBlockingConnections.remove(fd);
        if (record == null) return;
        // An error always counts as result -1, with the elapsed time up to the failure.
        onConnect(record.host, record.port, -1, endNanos - record.startNanos);
        ConnectRecord.recycle(record);
    }

    private static void onConnect(String host, int port, int result, long elapsedNanos) {
        try {
            // Exceptions from IpCache are caught and logged, so a connect callback never throws
            // back into its caller.
            IpCache.postElapseUpdate(result, host, elapsedNanos);
        } catch (Exception e) {
            LogManager.logPrinter.log(Log.ERROR, TAG, "onConnect exception: " + e);
        }
    }
}
