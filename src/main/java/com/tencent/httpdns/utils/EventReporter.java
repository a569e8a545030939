/*
 * Static helpers that turn each library condition into one report call. Every report method builds
 * a Properties map of its arguments, a readable log line, the fixed category "HttpDNS", a level
 * and an error code, then funnels them through reportEvent to the current Reporter sink. The
 * sixteen report methods use the codes 0x0002 to 0x0011, each code once, and each passes a
 * different HttpDnsEvent name. When no sink has been set, reportEvent falls back to
 * DefaultEventSink, which writes to LogManager's printer.
 */
package com.tencent.httpdns.utils;

import android.util.Log;

import com.tencent.httpdns.Reporter;
import com.tencent.httpdns.model.BgpipItem;

import java.util.Properties;

public class EventReporter {
    /**
     * Shared fallback instance; reportEvent installs it into sink the first time it finds sink
     * null.
     */
    private static final Reporter DEFAULT_SINK = new DefaultEventSink();
    private static Reporter sink;

    /**
     * Passing null does not silence reporting, because the next reportEvent substitutes
     * DEFAULT_SINK again.
     */
    public static void setSink(Reporter mSink) {
        sink = mSink;
    }

    public static void reportEvent(int level, String category, int error, String message, String event, Properties properties) {
        // Once installed here, the default stays in place until setSink replaces it.
        if (sink == null) sink = DEFAULT_SINK;
        sink.report(level, category, error, message, event, properties);
    }

    /**
     * Level INFO, code 0x0009; the support argument is stored under "url" and requestUrl under
     * "result", which is also what the log line prints as the result.
     */
    public static void reportResolveNoIp(long elapse, String host, String support, String requestUrl) {
        String event = HttpDnsEvent.HttpDNS_RESOLVE_NO_IP.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        // String values are null-guarded because Properties, being a Hashtable, throws
        // NullPointerException on a null value; the log line built from the raw arguments still
        // shows "null".
        p.put("host", host != null ? host : "");
        p.put("url", support != null ? support : "");
        p.put("result", requestUrl != null ? requestUrl : "");
        String logMessage = "resolveDns no ip list with httpdns, elapse: " + elapse + ", host: " + host + ", result: " + requestUrl;
        reportEvent(Log.INFO, "HttpDNS", 0x0009, logMessage, event, p);
    }

    /**
     * Warning report with code 0x0010 that carries only the two library paths; its message text is
     * fixed.
     */
    public static void reportHookFail(String path, String libjavacorePath) {
        String event = HttpDnsEvent.HttpDNS_HOOK_FAIL.toString();
        Properties p = new Properties();
        p.put("libcpath", path != null ? path : "");
        p.put("libjavacorepath", libjavacorePath != null ? libjavacorePath : "");

        reportEvent(Log.WARN, "HttpDNS", 0x0010, "Hook fail!!", event, p);
    }

    public static void reportNotInit(String host) {
        String event = HttpDnsEvent.HttpDNS_NOT_INIT.toString();
        Properties p = new Properties();
        p.put("host", host != null ? host : "");
        String logMessage = "HttpDns not init, service is null!! host: " + host;
        reportEvent(Log.WARN, "HttpDNS", 0x0002, logMessage, event, p);
    }

    /**
     * Same property layout as reportResolveNoIp, but the resolved ip is the "result" and the code
     * is 0x0008.
     */
    public static void reportResolveSuccess(long elapse, String host, String support, String ip) {
        String event = HttpDnsEvent.HttpDNS_RESOLVE_SUCCESS.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("host", host != null ? host : "");
        p.put("url", support != null ? support : "");
        p.put("result", ip != null ? ip : "");
        String logMessage = "resolveDns success with httpdns, elapse: " + elapse + ", host: " + host + ", result: " + ip;
        reportEvent(Log.INFO, "HttpDNS", 0x0008, logMessage, event, p);
    }

    public static void reportImplException(String className, String host, Throwable e) {
        String event = HttpDnsEvent.HttpDNS_IMPL_EXCEPTION.toString();
        Properties p = new Properties();
        p.put("delegate", className != null ? className : "");
        p.put("host", host != null ? host : "");
        // The Throwable object itself, not its text, is stored; the default sink shows it through
        // the map's toString, while the full stack trace goes only into the message.
        p.put("throwable", e != null ? e : "");
        String logMessage = "impl exception, host: " + host + ", delegate: " + className + '\n' + Log.getStackTraceString(e);
        reportEvent(Log.WARN, "HttpDNS", 0x000C, logMessage, event, p);
    }

    public static void reportWebViewHookFail(String path) {
        String event = HttpDnsEvent.HttpDNS_WEBVIEWHOOK_FAIL.toString();
        Properties p = new Properties();
        p.put("libwebviewpath", path != null ? path : "");
        reportEvent(Log.WARN, "HttpDNS", 0x0011, "webview Hook fail!!", event, p);
    }

    public static void reportHostNull(String className) {
        String event = HttpDnsEvent.HttpDNS_HOST_NULL.toString();
        Properties p = new Properties();
        p.put("delegate", className != null ? className : "");
        String logMessage = "hostname is null!! Delegate: " + className;
        reportEvent(Log.WARN, "HttpDNS", 0x0003, logMessage, event, p);
    }

    /**
     * The three Bgpip update reports all use DEBUG level, with codes 0x0004 for success, 0x0005
     * for null and 0x0006 for error.
     */
    public static void reportBgpipUpdateSuccess(long elapse, String ip, String url) {
        String event = HttpDnsEvent.HttpDNS_UPDATE_BGPIP_SUCCESS.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("result", ip != null ? ip : "");
        p.put("url", url != null ? url : "");
        String logMessage = "updateBGPIP success, elapse: " + elapse + ", result: " + ip + ", url: " + url;
        reportEvent(Log.DEBUG, "HttpDNS", 0x0004, logMessage, event, p);
    }

    public static void reportResolveException(String host, Throwable throwable) {
        String event = HttpDnsEvent.HttpDNS_RESOLVE_EXCEPTION.toString();

        Properties p = new Properties();
        p.put("host", host != null ? host : "");
        p.put("throwable", throwable != null ? throwable : "");
        String logMessage = "resolveDns exception with httpdns, host: " + host + '\n' + Log.getStackTraceString(throwable);
        reportEvent(Log.WARN, "HttpDNS", 0x000b, logMessage, event, p);
    }

    public static void reportHostNotSupport(String host, BgpipItem bgpipItem, String supportDomain) {
        String event = HttpDnsEvent.HttpDNS_HOST_NOT_SUPPORT.toString();
        Properties p = new Properties();
        p.put("host", host != null ? host : "");
        // The BgpipItem object itself is stored, so printing the properties renders its flag,
        // lastUpdateTime and ipList.
        p.put("bgpipItem", bgpipItem != null ? bgpipItem : "");
        p.put("supportDomain", supportDomain != null ? supportDomain : "");
        String logMessage = "resolveDns not support with httpdns, host: " + host + ", support: " + supportDomain + ", BGTIPListItem: " + bgpipItem;
        reportEvent(Log.WARN, "HttpDNS", 0x0007, logMessage, event, p);
    }

    public static void reportBgpipUpdateNull(long elapse, String ip, String url) {
        String event = HttpDnsEvent.HttpDNS_UPDATE_BGPIP_NULL.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("result", ip != null ? ip : "");
        p.put("url", url != null ? url : "");
        String logMessage = "updateBGPIP NULL, elapse: " + elapse + ", result: " + ip + ", url: " + url;
        reportEvent(Log.DEBUG, "HttpDNS", 0x0005, logMessage, event, p);
    }

    /**
     * Both codes are stored as decimal strings; the log line includes code but not respCode or
     * message, which appear only among the properties.
     */
    public static void reportBgpipUpdateError(long elapse, int code, int respCode, String url, String message) {
        String event = HttpDnsEvent.HttpDNS_UPDATE_BGPIP_ERROR.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("code", String.valueOf(code));
        p.put("responseCode", String.valueOf(respCode));
        p.put("url", url != null ? url : "");
        p.put("throwable", message != null ? message : "");
        String logMessage = "updateBGPIP error, elapse: " + elapse + ", resultCode: " + code + ", url: " + url;
        reportEvent(Log.DEBUG, "HttpDNS", 0x0006, logMessage, event, p);
    }

    /**
     * WARN with code 0x000a; as with the Bgpip error report, respCode and message reach the sink
     * only through the properties.
     */
    public static void reportResolveError(long elapse, String host, String url, int code, int respCode, String message) {
        String event = HttpDnsEvent.HttpDNS_RESOLVE_ERROR.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("host", host != null ? host : "");
        p.put("url", url != null ? url : "");
        p.put("code", String.valueOf(code));
        p.put("responseCode", String.valueOf(respCode));
        p.put("throwable", message != null ? message : "");
        String logMessage = "resolveDns fail with httpdns, elapse: " + elapse + ", host: " + host + ", resultCode: " + code;
        reportEvent(Log.WARN, "HttpDNS", 0x000a, logMessage, event, p);
    }

    /**
     * elapse is a float here, so String.valueOf renders 12.5 as "12.5" and 12 as "12.0"; the
     * httpdns and local-dns timing reports differ only in event name, code and log wording.
     */
    public static void reportHttpDnsCostTime(float elapse, String host, String ip) {
        String event = HttpDnsEvent.HttpDNS_RESOLVE_COST_TIME.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("host", host != null ? host : "");
        p.put("ip", ip != null ? ip : "");
        String logMessage = "resolveDns with httpdns, elapse: " + elapse + ", host: " + host + ", ip: " + ip;
        reportEvent(Log.INFO, "HttpDNS", 0x000D, logMessage, event, p);
    }

    public static void reportLocalDnsCostTime(float elapse, String host, String ip) {
        String event = HttpDnsEvent.LocalDNS_RESOLVE_COST_TIME.toString();
        Properties p = new Properties();
        p.put("elapse", String.valueOf(elapse));
        p.put("host", host != null ? host : "");
        p.put("ip", ip != null ? ip : "");
        String logMessage = "resolveDns with localdns, elapse: " + elapse + ", host: " + host + ", ip: " + ip;
        reportEvent(Log.INFO, "HttpDNS", 0x000E, logMessage, event, p);
    }

    public static void reportGaiExceptionNotFound(String name, int code) {
        String event = HttpDnsEvent.HttpDNS_GAIEXCEPTION_NOT_FOUND.toString();
        Properties p = new Properties();
        p.put("delegate", name != null ? name : "");
        p.put("code", String.valueOf(code));
        String logMessage = "GaiException not found!! Delegate: " + name + ", resultCode: " + code;
        reportEvent(Log.WARN, "HttpDNS", 0x000F, logMessage, event, p);
    }
}
