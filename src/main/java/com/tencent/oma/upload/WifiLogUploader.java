/*
 * LogUploader variant that sends only when network type 1 or type 9 is available, posting
 * URL-encoded JSON built from a fresh, empty payload. The constructor takes the log directory
 * before the URL, the reverse of LogUploader's order, and swaps them when calling super.
 */
package com.tencent.oma.upload;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class WifiLogUploader extends LogUploader {
    private final Context context3;

    public WifiLogUploader(Context context, String logDir, String url) {
        super(context, url, logDir);
        this.context3 = context;
    }

    @Override
    final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.context3.getSystemService("connectivity");
        // Each type is looked up twice, once for the null check and once for isAvailable. A null
        // manager or missing types give false.
        return cm != null && (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).isAvailable() || cm.getNetworkInfo(9) != null && cm.getNetworkInfo(9).isAvailable());
    }

    @Override
    final JSONObject newPayload() {
        return new JSONObject();
    }

    @Override
    final String encodeParams(String messages) {
        try {
            // If encoding fails, the body becomes null.
            messages = UrlEncoder.encode(messages);
        } catch (UnsupportedEncodingException e) {
            messages = null;
        }
        return messages;
    }

    /**
     * Same check as isNetworkAvailable, but static and taking any Context.
     */
    private static boolean isWifiAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        return cm != null && (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).isAvailable() || cm.getNetworkInfo(9) != null && cm.getNetworkInfo(9).isAvailable());
    }
}
