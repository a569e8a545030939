/*
 * Formats file log lines like LogFormatter2, as network|millis|label|||message plus an optional
 * stack trace. Every call queries the system services through the inherited context field, so a
 * Context must be set before format runs.
 */
package com.tencent.oma.log2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public final class NetworkLogFormatter extends LogFormatter2 {
    private Context appContext;

    /**
     * Stores the argument in the context field inherited from LogFormatter2, which format reads.
     * It must be non-null, since format calls getSystemService on it directly.
     */
    private NetworkLogFormatter(Context context) {
        this.context = context;
    }

    @Override
    public final String format(LogLevel level, String tag, String message, Throwable t) {

        // An entry without a level, tag or message becomes an empty string.
        if (level == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String networkStatus;
        // A null ConnectivityManager leaves networkInfo null, so the Wi-Fi check fails and the
        // cellular type decides the field.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // The type name is compared case-insensitively with WIFI; any other active network, or
        // none, falls through to the cellular lookup.
        if (networkInfo != null && networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
            networkStatus = "wifi";
        } else {
            final TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkStatus = "unknown";
            if (telephoneManager != null) {
                // 1xRTT, CDMA, EDGE, GPRS and IDEN map to 2G; the EVDO variants, HSDPA, HSPA,
                // HSUPA, UMTS, EHRPD and HSPAP map to 3G; LTE maps to 4G; anything else stays
                // unknown.
                switch (telephoneManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkStatus = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkStatus = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkStatus = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkStatus = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkStatus = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkStatus = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkStatus = "4G";
                        break;
                    default:
                        networkStatus = "unknown";
                }
            }
        }

        sb.append(networkStatus);
        sb.append("|");

        // 时间戳（日志记录的时间，毫秒级）
        sb.append(System.currentTimeMillis());
        sb.append("|");

        // 日志等级
        sb.append(level.label);
        sb.append("|");

        // The tag is not written; these separators leave two empty fields, giving lines such as
        // 4G|123|ERROR|||failed.
        sb.append("|");

        sb.append("|");

        sb.append(message);
        // The stack trace follows the message after one space.
        if (t != null) {
            sb.append(" ").append(Log.getStackTraceString(t));
        }

        return sb.toString();
    }
}
