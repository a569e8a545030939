/*
 * Stand-in for the device-id (MID) SDK, which can't be had here: the MID is made once on the
 * device, a random 40-digit hex string, and kept in the app's preferences.
 */
package com.tencent.mid.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MidService {
    private static final String PREFS = "mid";
    private static final String KEY = "mid";
    private static volatile String sRequestUrl;
    private static volatile String sMid;

    /** The MID server is not asked; the address is kept. */
    public static void setMidRequestUrl(String url) {
        sRequestUrl = url;
    }

    public static synchronized String getMid(Context context) {
        if (sMid == null && context != null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sMid = sp.getString(KEY, null);
            if (sMid == null) {
                sMid = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 40);
                sp.edit().putString(KEY, sMid).apply();
            }
        }
        return sMid;
    }
}
