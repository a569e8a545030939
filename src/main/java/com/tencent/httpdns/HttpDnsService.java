/*
 * Resolves hostnames that end in a supported suffix by asking one of a list of resolver servers
 * over HTTP, and caches the answers in IpCache. The server list (bgpIpItem) is loaded from shared
 * preferences at construction and refreshed by BgpIpUpdateTask on a shared executor at most once
 * per update interval. It is saved back after each successful refresh. resolveHost checks the
 * cache, then queries the current server index, rotating through up to three servers on error, and
 * records per-host failures that throttle later attempts. Renewals run resolveHost on the
 * executor, with at most one pending per host through renewingHosts.
 */
package com.tencent.httpdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.tencent.httpdns.model.BgpipItem;
import com.tencent.httpdns.model.CachedIpItem;
import com.tencent.httpdns.utils.EventReporter;
import com.tencent.httpdns.utils.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class HttpDnsService {

    /**
     * Hosts with a queued or running RenewTask; the task removes its entry when it finishes.
     */
    final static Map<String, Boolean> renewingHosts = new ConcurrentHashMap<>();

    private static final ThreadLocal<OkHttpClient> httpClientLocal = new HttpClientLocal();

    /**
     * Read only when a thread first builds its client in HttpClientLocal, so a change reaches only
     * threads that have no client yet.
     */
    static int timeoutMillis = 10000;

    /**
     * Empty by default, which makes updateBgpIpList skip every refresh.
     */
    static String bgpIpUrl = "";

    private static long updateIntervalMillis = 3600000;

    BgpipItem bgpIpItem;

    /**
     * Index of the server to query first; httpGet copies it into each result, and a successful
     * retry moves it.
     */
    int ipIndex = 0;

    private SharedPreferences prefs;

    /**
     * Claimed by updateBgpIpList when it schedules a refresh and cleared at the end of
     * BgpIpUpdateTask.run, so at most one refresh is pending at a time.
     */
    AtomicBoolean updating = new AtomicBoolean();

    /**
     * Three fixed threads with an unbounded queue, shared by list refreshes and host renewals of
     * every instance.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()
    );

    private ConcurrentHashMap<String, FailRecord> failRecords = new ConcurrentHashMap<>();

    /**
     * A host is supported when it ends with any of these suffixes.
     */
    public static String[] domainSuffixes = new String[]{".qq.com"};

    public HttpDnsService(Context context, String caFileName) {
        loadFromPrefs(context);
    }

    /**
     * Wraps to 0 at the list size; with three servers 0 goes to 1, then 2, then back to 0. Without
     * a list it only increments.
     */
    private int nextIndex(int index) {
        ++index;
        if (bgpIpItem != null && bgpIpItem.ipList != null && bgpIpItem.ipList.size() <= index) {
            index = 0;
        }
        return index;
    }

    /**
     * Expects "ip;ip;...,flag": the text after the last comma is the integer flag, and the rest is
     * split on ';' and filtered to valid addresses. A body with no comma gives null; a non-numeric
     * flag throws NumberFormatException to the caller.
     */
    BgpipItem parseBgpIpItem(String result) {
        if (!TextUtils.isEmpty(result)) {
            BgpipItem bgpIpItem = new BgpipItem();
            int lastIndex = result.lastIndexOf(",");
            if (lastIndex != -1) {
                String flag = result.substring(lastIndex + 1);
                String ips = result.substring(0, lastIndex);
                bgpIpItem.flag = Integer.parseInt(flag.trim());
                bgpIpItem.ipList = filterInvalidIp(ips.split(";"));
                return bgpIpItem;
            }
        }
        return null;
    }

    /**
     * Blocking GET on the calling thread's client. code is 0 for a 2xx status and 1 for any other
     * status (the body is still read). It is 3 when the call or the body read throws, and the
     * throwable is then kept.
     */
    final HttpResult httpGet(String url) {
        Request request = new Request.Builder().url(url).build();

        HttpResult result = new HttpResult();
        result.ipIndex = ipIndex;

        long requestTime = SystemClock.elapsedRealtime();
        try {
            Response response = httpClientLocal.get().newCall(request).execute();
            long requestFinishTime = SystemClock.elapsedRealtime();

            boolean requestOK = response.isSuccessful();
            result.code = requestOK ? 0 : 1;
            result.responseCode = response.code();
            result.body = response.body() == null ? null : response.body().string();

            LogManager.logPrinter.log(4, "HttpDNSService", "http request, success: " + requestOK + ", elapse: " + (requestFinishTime - requestTime) + "ms, result: " + result + ", " + response);
            return result;
        } catch (Throwable throwable) {
            result.code = 3;
            result.throwable = throwable;
            LogManager.logPrinter.log(5, "HttpDNSService", "http request error!! elapse: " + (SystemClock.elapsedRealtime() - requestTime) + "ms, Throwable: " + throwable + ",url=" + url);
            return result;
        }
    }

    /**
     * Returns null when there is no server list; an index past the end falls back to the first
     * server.
     */
    private String buildQueryUrl(String host, int randomIpIndex) {
        if (bgpIpItem == null || bgpIpItem.ipList == null || bgpIpItem.ipList.size() <= 0) {
            return null;
        }
        if (bgpIpItem.ipList.size() <= randomIpIndex) {
            randomIpIndex = 0;
        }
        String randomIp = bgpIpItem.ipList.get(randomIpIndex);
        return "http://" + randomIp + "/d?dn=" + host + "&ttl=1";
    }

    /**
     * Expects "ip;ip;...,ttl"; e.g. "a;b,300" gives two items with ttl 300 and the same lastTime.
     * Entries failing isIpAddress are dropped, so the list may be empty. A missing comma makes
     * substring throw, and a non-numeric ttl also throws; both are caught and yield null.
     */
    private List<CachedIpItem> parseDnsResult(String result, String host) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            int lastIndex = result.lastIndexOf(",");
            String ttl = result.substring(lastIndex + 1);
            String ips = result.substring(0, lastIndex);

            List<CachedIpItem> itemList = new ArrayList<>();
            for (String ip : ips.split(";")) {
                if (isIpAddress(ip)) {
                    CachedIpItem ipItem = new CachedIpItem();
                    ipItem.ip = ip;
                    ipItem.host = host;
                    ipItem.ttl = Long.parseLong(ttl.trim());
                    ipItem.lastTime = System.currentTimeMillis();
                    itemList.add(ipItem);
                }
            }
            return itemList;
        } catch (Exception e) {
            LogManager.logPrinter.log(6, "HttpDNSService", "parse error!!\n" + Log.getStackTraceString(e));
            return null;
        }
    }

    private List<String> filterInvalidIp(String[] ipArray) {
        List<String> resultIps = new ArrayList<>();
        for (String ip : ipArray) {
            if (Patterns.IP_ADDRESS.matcher(ip).matches()) {
                resultIps.add(ip);
            } else {
                LogManager.logPrinter.log(6, "HttpDNSService", "filterInvalidIP invalid ip: " + ip);
            }
        }
        return resultIps;
    }

    public static void setUpdateInterval(long interval) {
        updateIntervalMillis = interval;
    }

    /**
     * Defaults are flag 1 and lastUpdateTime 0, so the first resolve finds the list stale and
     * schedules a refresh. With nothing stored, a single built-in server is used.
     */
    private void loadFromPrefs(Context context) {
        prefs = context.getSharedPreferences("httpdnsinfo", Context.MODE_PRIVATE);
        bgpIpItem = new BgpipItem();

        // loadBGP_IP_ITEM
        bgpIpItem.flag = prefs.getInt("BGPIP_flag", 1);
        bgpIpItem.lastUpdateTime = prefs.getLong("BGPIP_lastUpdateTime", 0);
        String ipListStr = prefs.getString("BGPIP_ipList", null);
        if (!TextUtils.isEmpty(ipListStr)) {
            List<String> ips = new ArrayList<>();
            // Same ';' separator that saveBgpIpList writes.
            for (String ip : ipListStr.split(";")) {
                if (isIpAddress(ip)) {
                    ips.add(ip);
                }
            }
            bgpIpItem.ipList = ips;
        } else {
            List<String> ips = new ArrayList<>();
            ips.add("119.29.29.29");
            bgpIpItem.ipList = ips;
        }
    }

    final void saveBgpIpList() {
        if (prefs != null && bgpIpItem != null && bgpIpItem.ipList != null) {
            String ipListStr = "";
            int ipCount = bgpIpItem.ipList.size();
            // An empty list is never written, so the previously stored list is kept.
            if (ipCount != 0) {
                ipListStr += bgpIpItem.ipList.get(0);
                for (int i = 1; i < ipCount; i++) {
                    ipListStr = ipListStr + ";" + bgpIpItem.ipList.get(i);
                }
            } else {
                return;
            }
            prefs.edit().putInt("BGPIP_flag", bgpIpItem.flag)
                    .putLong("BGPIP_lastUpdateTime", bgpIpItem.lastUpdateTime)
                    .putString("BGPIP_ipList", ipListStr).apply();
        }
    }

    public static void setBgpIpUrl(String bgpIpUrl) {
        HttpDnsService.bgpIpUrl = bgpIpUrl;
    }

    private void updateBgpIpList() {
        boolean isBgpIpUrlEmpty = TextUtils.isEmpty(bgpIpUrl);
        if (isBgpIpUrlEmpty) {
            return;
        }
        // The || short-circuits, so updating is claimed only when the list is stale. Stale means
        // an interval above updateIntervalMillis (one hour by default) or a negative one after a
        // clock change. If another refresh already holds the flag, nothing is scheduled.
        long interval = System.currentTimeMillis() - bgpIpItem.lastUpdateTime;
        boolean needUpdate = !((interval >= 0 && interval <= updateIntervalMillis) || updating.getAndSet(true));

        LogManager.logPrinter.log(3, "HttpDNS", "updateBGPIPList, needUpdate: " + needUpdate + ", interval: " + interval + ", specified: " + updateIntervalMillis + ", BGPIPListItem: " + bgpIpItem);
        if (!needUpdate) {
            return;
        }

        executor.execute(new BgpIpUpdateTask(this));
    }

    /**
     * Only the first failure sets the timestamp; later ones just raise the count, so the block
     * window in shouldResolve runs from the first failure.
     */
    private void recordFailure(String hostname) {
        if (failRecords.containsKey(hostname)) {
            FailRecord add = failRecords.get(hostname);
            add.setFailCount(add.getFailCount() + 1);
        } else {
            FailRecord add = new FailRecord();
            add.setDomain(hostname);
            add.setFailCount(1);
            add.setFirstFailTime(System.currentTimeMillis());
            failRecords.put(hostname, add);
        }
    }

    private boolean isSupported(String hostname) {
        // A flag of 0 from the server list turns off resolution for every host.
        return bgpIpItem != null && bgpIpItem.flag != 0 && bgpIpItem.ipList != null && bgpIpItem.ipList.size() > 0 && isInSupportedDomain(hostname);
    }

    public String resolveHost(String host, boolean requestIfNotExists) {
        boolean isSupport = isSupported(host);
        LogManager.logPrinter.log(4, "HttpDNS", "resolveHost, isSupport: " + isSupport + ", host: " + host);
        // Runs before the support check, so even unsupported lookups can trigger a list refresh.
        updateBgpIpList();
        if (!isSupport) {
            EventReporter.reportHostNotSupport(host, bgpIpItem, Arrays.toString(domainSuffixes));
            return null;
        }

        try {
            // RenewTask passes false here, which skips the cache and always queries the network.
            if (requestIfNotExists) {
                String cachedIp = IpCache.getCachedIp(host);
                if (!TextUtils.isEmpty(cachedIp)) {
                    LogManager.logPrinter.log(3, "HttpDNS", "resolveHost with cached ip: " + cachedIp + ", host: " + host);
                    return cachedIp;
                }
            }

            if (shouldResolve(host)) {
                String query = buildQueryUrl(host, ipIndex);
                if (!TextUtils.isEmpty(query)) {
                    long elapsedBegin = SystemClock.elapsedRealtime();
                    HttpResult result = httpGet(query);
                    if (result.code != 0) {
                        // The first attempt used ipIndex; the loop makes up to two more on the
                        // following servers and keeps the index that succeeded. With three servers
                        // and ipIndex 2 it tries 0 and then 1.
                        int index = ipIndex;
                        // retry up to two more times, moving on to the next server each time
                        for (int retry = 1; retry < 3; retry++) {
                            if (result.code == 0) {
                                break;
                            }
                            index = nextIndex(index);
                            query = buildQueryUrl(host, index);
                            if (!TextUtils.isEmpty(query)) {
                                result = httpGet(query);
                            }
                            result.ipIndex = index;
                            if (result.code == 0) {
                                ipIndex = index;
                                LogManager.logPrinter.log(4, "HttpDNS", "resolveDns done, http get success by retry:" + (retry + 1));
                                break;
                            }
                        }
                    }
                    long elapse = SystemClock.elapsedRealtime() - elapsedBegin;

                    LogManager.logPrinter.log(4, "HttpDNS", "resolveDns done, elapse: " + elapse + ", result: " + result);
                    // An answer with no usable addresses falls through to recordFailure just like
                    // an HTTP error.
                    if (result.code == 0) {
                        String data = result.body;
                        List<CachedIpItem> itemList = parseDnsResult(data, host);
                        if (itemList != null && itemList.size() > 0) {
                            IpCache.putDnsCache(host, itemList);
                            EventReporter.reportResolveSuccess(elapse, host, query, data);
                            return IpCache.getCachedIp(host);
                        } else {
                            EventReporter.reportResolveNoIp(elapse, host, query, data);
                        }
                    } else {
                        EventReporter.reportResolveError(elapse,
                                host, query, result.code, result.responseCode, result.throwable != null ? result.throwable.toString() : "");
                    }
                    recordFailure(host);
                } else {
                    LogManager.logPrinter.log(5, "HttpDNS", "queryUrl is null!! host: " + host);
                }
            } else {
                LogManager.logPrinter.log(4, "HttpDNS", "resolveDns reject by filter.");
            }
            return null;
        } catch (Exception e) {
            EventReporter.reportResolveException(host, e);
            return null;
        }
    }

    /**
     * Entries are not removed here; each cached host is queued for re-resolution, whose answer
     * replaces its entry.
     */
    public void clearAllCache() {
        Set<String> caches = IpCache.getDnsCache().keySet();
        LogManager.logPrinter.log(4, "HttpDNSService", "clear all cached, cachedHost: " + caches);
        if (caches != null && caches.size() > 0) {
            for (String host : caches) {
                renewCachedIp(host);
            }
        }
    }

    public void renewCachedIp(String host) {
        if (!TextUtils.isEmpty(host)) {
            // put returns null only for a host that is not already renewing, so repeated calls
            // queue a single task until it finishes.
            if (renewingHosts.put(host, true) == null) {
                LogManager.logPrinter.log(4, "HttpDNSService", "renew cached ip, host: " + host);
                executor.execute(new RenewTask(this, host));
            }
        }
    }

    public void clearCachedIp(String host, boolean autoResolve) {
        LogManager.logPrinter.log(4, "HttpDNSService", "clear single cached, host: " + host + ", renew: " + autoResolve);
        if (!TextUtils.isEmpty(host)) {
            IpCache.getDnsCache().remove(host);
            if (autoResolve) {
                renewCachedIp(host);
            }
        }
    }

    public boolean isIpAddress(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Patterns.IP_ADDRESS.matcher(str).matches();
    }

    public boolean isInSupportedDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        for (String arg : domainSuffixes) {
            if (domain.endsWith(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A domain may be queried until it has three failures. It is then blocked until an hour after
     * its first failure, when the record is dropped. Failures at minutes 0, 1 and 2 block it until
     * minute 60.
     */
    public boolean shouldResolve(String domain) {
        if (failRecords.containsKey(domain)) {
            FailRecord failed = failRecords.get(domain);
            if (failed.getFailCount() < 3) {
                return true;
            } else {
                if (System.currentTimeMillis() - failed.getFirstFailTime() > 3600000L) {
                    failRecords.remove(domain);
                    LogManager.logPrinter.log(4, "HttpDNS", "over maxFailTimeInterval domain: " + domain);
                    return true;
                } else {
                    LogManager.logPrinter.log(4, "HttpDNS", "filter domain: " + domain);
                    return false;
                }
            }
        }
        return true;
    }
}
