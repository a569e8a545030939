/*
 * LogUploader variant that sends whenever any network is active. Each batch is posted as a
 * URL-encoded JSON string built from a fresh, empty payload object.
 */
package com.tencent.oma.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final class ActiveNetworkLogUploader extends LogUploader {
    private Context context2;

    public ActiveNetworkLogUploader(Context context, String url, String logDir) {
        super(context, url, logDir);
        this.context2 = context;
    }

    @Override
    final boolean isNetworkAvailable() {
        NetworkInfo nInfo = ((ConnectivityManager) this.context2.getSystemService("connectivity")).getActiveNetworkInfo();
        // True while the active network is connected or still connecting. With no active network
        // the result is false.
        return nInfo != null && nInfo.isConnectedOrConnecting();
    }

    @Override
    final JSONObject newPayload() {
        return new JSONObject();
    }

    @Override
    final String encodeParams(String message) {
        try {
            return UrlEncoder.encode(message);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
