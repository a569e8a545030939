/*
 * Obtains a session key (tvskey) and reports a device serial number to a server, using routines in
 * the tv-ticket-tool native library to build a client ticket and to turn the server's reply into
 * the key. getSKey and reportSN check the network, gather the GUID, its token and a random string,
 * and start a worker thread that calls connentUrl, report and the native wrappers defined here.
 * The threads retry by calling getSKey or reportSN again. State lives in static fields shared by
 * all threads: counters cap the attempts, flags mark a request in progress, mSysTime carries the
 * server time into the next ticket, and mSkey holds the result.
 */
package com.LanmeVan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class LanmeVan {
    public static final String ACTION_GET_TVSKEY = "get_tvskey";
    public static final String KEY_TVSKEY = "tvskey";
    /**
     * Attempt cap for getSKey, which compares mSkeyCount against 10, so at most ten fetch attempts
     * pass the check before reset() is called.
     */
    public static final int MAX_REPEAT_COUNT = 10;
    /**
     * reportSN returns early once three attempts have been counted.
     */
    private static final int MAX_REPORT_COUNT = 3;
    static final String TAG;
    public static boolean mGetSucc = false;
    static boolean mIsReporting = false;
    public static boolean mIsGetSkey = false;
    private static int mReportCount = 0;
    /**
     * Server time taken from the data.sys_time field of a refused reply and passed as the last
     * argument of getBigTicket on the next attempt; it starts at 0.
     */
    static int mSysTime = 0;
    public static int mSkeyCount = 0;
    public static String mSkey = "";

    public static native String decGuidSkey(String str, String str2, String str3);

    /**
     * Returns the body with its line breaks removed, because readLine strips them and the lines
     * are appended directly. Any non-200 status or exception gives an empty string, so the calling
     * threads fail to parse it as JSON and take their retry path.
     */
    static String connentUrl(String strUrl) {
        InputStream istream = null;
        StringBuffer sb = new StringBuffer();
        try {
            URL url = new URL(strUrl);
            // URLs whose protocol is https are cast to HttpsURLConnection and all others to
            // HttpURLConnection; the only timeout set is the 10-second connect timeout.
            HttpURLConnection conn2 = url.getProtocol().toLowerCase(Locale.getDefault()).equals("https") ? (HttpsURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection();
            conn2.setDoInput(true);
            conn2.setConnectTimeout(10000);
            conn2.setRequestMethod("GET");
            conn2.setRequestProperty("accept", "*/*");
            int responseCode = conn2.getResponseCode();
            conn2.connect();
            if (responseCode == 200) {
                istream = conn2.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(istream, "UTF-8"));
                while (true) {
                    String str = reader.readLine();
                    if (str == null) {
                        break;
                    }
                    sb.append(str);
                }
                istream.close();
                conn2.disconnect();
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception: " + e.getMessage());
        }
        TVCommonLog.i(TAG, "ticket ret: " + sb);
        return sb.toString();
    }

    /**
     * Catching Throwable as well as Exception turns native failures, such as a missing method,
     * into an empty string, which callers test with TextUtils.isEmpty as a failure.
     */
    public static String decGuidSkeyImpl(String strPublicKey, String strRandom, String strGuid) {
        try {
            return decGuidSkey(strPublicKey, strRandom, strGuid);
        } catch (Exception e) {
            TVCommonLog.e(TAG, "decGuidSkeyImpl error exception = " + e.toString());
            return "";
        } catch (Throwable e2) {
            TVCommonLog.e(TAG, "decGuidSkeyImpl error exception = " + e2.toString());
            return "";
        }
    }

    public static native String getBigTicket(String str, String str2, String str3, int i);

    /**
     * Builds the client ticket from the GUID, its token, the random string and the server time,
     * and uses the same empty-string-on-failure convention as decGuidSkeyImpl.
     */
    public static String getBigTicketImpl(String str, String str2, String str3, int i) {
        try {
            return getBigTicket(str, str2, str3, i);
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getBigTicketImpl error exception = " + e.toString());
            return "";
        } catch (Throwable e2) {
            TVCommonLog.e(TAG, "getBigTicketImpl error exception = " + e2.toString());
            return "";
        }
    }

    public static void reportSN(Context context, String host) {
        if (mIsReporting) {
            TVCommonLog.i(TAG, "mIsReporting is true");
        }
        // Each call that passes this check with an active network uses up one of the three
        // attempts, even if the GUID, token or random string is then empty and no thread starts.
        if (mReportCount >= 3) {
            TVCommonLog.i(TAG, "mReportCount >= MAX_REPORT_COUNT");
            return;
        }
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isAvailable()) {
            mIsReporting = true;
            mReportCount++;
            String strGuid = Cocos2dxHelper.getGUID();
            if (TextUtils.isEmpty(strGuid)) {
                TVCommonLog.e(TAG, "strGuid is null");
                return;
            }
            String strSecret = Cocos2dxHelper.getGUIDToken();
            if (TextUtils.isEmpty(strSecret)) {
                TVCommonLog.e(TAG, "strSecret is null");
                return;
            }
            String strRandom = getSecureRandStringImpl();
            if (TextUtils.isEmpty(strRandom)) {
                TVCommonLog.e(TAG, "strRandom is null");
                return;
            }
            // The same random string goes into the ticket and into the thread, because the thread
            // needs it later to turn the server's ticket_server value into the key.
            new SnReportThread(host, strGuid, getBigTicketImpl(strGuid, strSecret, strRandom, mSysTime), strRandom, context).start();
        }
    }

    public static native String getSecureRandString();

    public static String getSecureRandStringImpl() {
        try {
            return getSecureRandString();
        } catch (Exception e) {
            TVCommonLog.e(TAG, "getSecureRandStringImpl error exception = " + e.toString());
            return "";
        } catch (Throwable e2) {
            TVCommonLog.e(TAG, "getSecureRandStringImpl error exception = " + e2.toString());
            return "";
        }
    }

    /**
     * Sends the GUID, the key and the shared common cookie in a cookie header, and returns the
     * body only on status 200, otherwise an empty string. The client is shut down in finally, so
     * each call releases its own connections.
     */
    static String report(String url, String guid, String strSkey) {
        String ret = "";
        HttpClient mHttpClient = new DefaultHttpClient();
        HttpGet mRequest = new HttpGet(url);
        try {
            mRequest.addHeader("cookie", "guid=" + guid + ";guid_tvskey=" + strSkey + ";" + QQLiveUtils.getCommonCookie());
            HttpResponse httpResponse = mHttpClient.execute(mRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                ret = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            } else {
                TVCommonLog.d(TAG, "error returnCode: " + httpResponse.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            TVCommonLog.e(TAG, "error:" + e.getMessage());
        } finally {
            mHttpClient.getConnectionManager().shutdown();
        }
        TVCommonLog.i(TAG, "retSrc: " + ret);
        return ret;
    }

    public static native void notifySkey2Native(String str, int i);

    public static void getSKey(Context context, String host) {
        if (mIsGetSkey) {
            TVCommonLog.i(TAG, "mIsReporting is true");
        }
        // The count rises before the network check, so attempts made while offline also use up the
        // ten tries; once the cap is reached, each further call still increments mSkeyCount.
        if (mSkeyCount >= 10) {
            TVCommonLog.i(TAG, "mReportCount >= MAX_REPORT_COUNT");
            mSkeyCount++;
            return;
        }
        mIsGetSkey = true;
        mSkeyCount++;
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // Every early exit from here on clears mIsGetSkey, so the flag stays set only when a fetch
        // thread has started.
        if (networkinfo == null || !networkinfo.isAvailable()) {
            mIsGetSkey = false;
            return;
        }
        String strGuid = Cocos2dxHelper.getGUID();
        if (TextUtils.isEmpty(strGuid)) {
            TVCommonLog.e(TAG, "strGuid is null");
            mIsGetSkey = false;
            return;
        }
        String strSecret = Cocos2dxHelper.getGUIDToken();
        if (TextUtils.isEmpty(strSecret)) {
            TVCommonLog.e(TAG, "strSecret is null");
            mIsGetSkey = false;
            return;
        }
        String strRandom = getSecureRandStringImpl();
        if (TextUtils.isEmpty(strRandom)) {
            TVCommonLog.e(TAG, "strRandom is null");
            mIsGetSkey = false;
            return;
        }
        new SkeyFetchThread(host, strGuid, getBigTicketImpl(strGuid, strSecret, strRandom, mSysTime), strRandom, context).start();
    }

    /**
     * Clears the success flag and the attempt count, allowing ten more getSKey attempts; mSkey
     * keeps its last value.
     */
    public static void reset() {
        mGetSucc = false;
        mSkeyCount = 0;
    }

    static {
        TAG = LanmeVan.class.getSimpleName();
        // Loads the library that backs decGuidSkey, getBigTicket, getSecureRandString and
        // notifySkey2Native when the class is first initialised.
        System.loadLibrary("tv-ticket-tool");
    }
}
