/*
 * Static helpers for an Android app: checking whether a package is installed, fetching a URL body
 * as text, removing bidirectional embedding and override marks from strings, formatting epoch
 * seconds, and reporting app details to a server. The report runs on a new thread that builds a
 * query URL from the domain and GUIDHelper values, fetches it with connentUrl and reads result.ret
 * from the JSON reply, retrying on failure.
 */
package com.lanvenex.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanvenex.utils.guid.GUIDHelper;
import com.lanvenex.utils.log.TVCommonLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public class CommonUtils {

	private static final String TAG = "CommonUtils";
	
	public static final String COOKIE = "cookie";
	
	/**
	 * Total attempts in reportAppInfo: the first request plus up to two retries.
	 */
	private static final int REPORT_REQUEST_COUNT_MAX = 3;
	
	/**
	 * True only when the package manager reports the same name back, ignoring case; an unknown
	 * package makes getPackageInfo throw, which is logged and yields false.
	 */
	public static boolean appIsInstalled(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		boolean inistall = false;
		try {
			PackageInfo pi = pm.getPackageInfo(pkgName, 0);
			if (pi != null && null != pi.applicationInfo) {
				inistall = pkgName.equalsIgnoreCase(pi.applicationInfo.packageName);
			}
		} catch (Exception e) {
			TVCommonLog.e(TAG, e.toString());
			inistall = false;
		}
		return inistall;
	}
	
	public static String connentUrl(final String url) {
		return connentUrl(url, null);
	}
	
	/**
	 * Performs a GET with a 10 second connect timeout and returns the body with line breaks
	 * removed, since readLine drops them. A non-200 status or any exception gives an empty string.
	 */
	public static String connentUrl(final String url, final String cookie) {
		HttpsURLConnection https = null;
		HttpURLConnection httpConn = null;
		StringBuffer s = new StringBuffer();
		try {
			URL localUrl = new URL(url);
			if (localUrl.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
				https = (HttpsURLConnection) localUrl.openConnection();
				httpConn = https;
			} else {
				httpConn = (HttpURLConnection) localUrl.openConnection();
			}
			if (!TextUtils.isEmpty(cookie)) {
				httpConn.setRequestProperty(COOKIE, cookie);
			}
			httpConn.setDoInput(true);
			httpConn.setConnectTimeout(10000);
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("accept", "*/*");
			// getResponseCode already sends the request and reads the status, so the connection is
			// open before connect is called.
			int code = httpConn.getResponseCode();
			httpConn.connect();
			if (code == 200) {
				InputStream in = httpConn.getInputStream();
				BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = r.readLine()) != null) {
					s.append(line);
				}
				in.close();
				httpConn.disconnect();
			}
		}catch (Exception e) {
			TVCommonLog.e(TAG, "Exception: " + e.getMessage());
		}
		return s.toString();
	}
	
	/**
	 * Filters out bidirectional control characters, which may be invalid
	 * characters in displayed text.
	 */
	public static String filiterControlCharacter(String src) {
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int length = src.codePointCount(0, src.length());
		int codePoint = 0;
		// char offset of the current code point
		int offset = 0;
		for (int i = 0; i < length; i++) {
			codePoint = src.codePointAt(offset);
			offset += Character.charCount(codePoint);
			if (!isControlCharacter(codePoint)) {
				sb.appendCodePoint(codePoint);
			}
		}
		return sb.toString();
	}

	/**
	 * True for the five explicit embedding, override and pop marks; other characters, including
	 * LRM, return false.
	 */
	public static boolean isControlCharacter(int codePoint) {
		int type = Character.getDirectionality(codePoint);
		switch (type) {
		case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
		case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
		case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
		case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
		case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Returns at once; a null context or empty domain is logged and no thread is started.
	 */
	public static void reportAppInfo(final Context context, final String domain) {
		if (null == context || TextUtils.isEmpty(domain)) {
			TVCommonLog.e(TAG, "reportAppInfo, " + (context == null?"context":"domain") + " is null.");
			return;
		}
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				TVCommonLog.d(TAG, "reportAppInfo, start");
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
	            NetworkInfo netinfo = cm.getActiveNetworkInfo();   
	            // Without an available network nothing is sent.
	            if (netinfo == null || !netinfo.isAvailable()) {   
	            } else {
	            	int requestCount = 0;
	            	boolean requestSuccess = false;
	            	// Stops after a reply with result.ret 0 or after three attempts; a 200 ms
	            	// pause follows each failed attempt, including the last.
	            	do {
	            		requestCount++;
		            	StringBuilder sb = new StringBuilder(domain)
		        		.append("/i-tvbin/user_info/register_apk_info?")
		        		.append("&format=json")
		        		.append("&guid=" + GUIDHelper.getGUID(context))
		        		.append("&Q-UA=" + GUIDHelper.getTvAppQUA(context, true))
		        		.append("&PR=" + GUIDHelper.getPr(context));
		        		String result = connentUrl(sb.toString());
		        		TVCommonLog.d(TAG, "reportAppInfo, result=" + result);
		        		// Missing result fields throw JSONException and count as a failure.
		        		if (!TextUtils.isEmpty(result)) {
		        			try {
		        				JSONObject obj = new JSONObject(result);
		        				if (obj != null) {
		        					JSONObject resultObj = obj.getJSONObject("result");
		        					int ret = resultObj.getInt("ret");
		        					int code = resultObj.getInt("code");
		        					String msg = resultObj.getString("msg");
		        					if (ret == 0) {
		        						TVCommonLog.d(TAG, "reportAppInfo, report success.");
		        						requestSuccess = true;
		        					}
		        				}
		        			} catch (JSONException e) {
		        				TVCommonLog.e(TAG, "Exception: " + e.getMessage());
		        			}
		        		}
		        		if (!requestSuccess) {
		        			TVCommonLog.d(TAG, "reportAppInfo, report failed requestCount=" + requestCount);
		        			try {
		        				Thread.sleep(200L);
		        			} catch (InterruptedException e) {
		        				e.printStackTrace();
		        			}
		        		}
	            	} while(requestCount < REPORT_REQUEST_COUNT_MAX && !requestSuccess);
	            }
	            TVCommonLog.d(TAG, "reportAppInfo, end");
			}
		});
		thread.start();
	}

	/**
	 * The argument is seconds since the epoch, multiplied by 1000 for Date and formatted in the
	 * default time zone.
	 */
	public static String timeFormate(long second, String formate) {   
		Date date = new Date(second*1000L);
		SimpleDateFormat format = new SimpleDateFormat(formate);   
		return format.format(date); 
	}
}
