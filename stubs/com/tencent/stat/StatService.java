/*
 * Stand-in for the stats SDK (MTA), which can't be had here: sends each event at once, as one JSON
 * object in a POST, to the report address that StatConfig holds (the report server's replacement,
 * stubs/server). Timed events carry their duration. Nothing is sent while no address is set or
 * the service is off.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatService {
    private static final String TAG = "StatService";
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    /** Start times of the timed events that are running, by event id. */
    private static final Map<String, Long> BEGUN = new HashMap<>();

    public static void trackCustomKVEvent(Context context, String eventId, Properties props) {
        send(context, "custom", eventId, props == null ? new Properties() : props, -1);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        send(context, "custom", eventId, args(args), -1);
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties props) {
        begin(eventId);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties props) {
        send(context, "timed", eventId, props == null ? new Properties() : props, end(eventId));
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
        begin(eventId);
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... args) {
        send(context, "timed", eventId, args(args), end(eventId));
    }

    public static void onResume(Context context) {
        send(context, "resume", context.getClass().getName(), new Properties(), -1);
    }

    public static void onPause(Context context) {
        send(context, "pause", context.getClass().getName(), new Properties(), -1);
    }

    public static void startNewSession(Context context) {
        send(context, "session", "", new Properties(), -1);
    }

    public static void reportError(Context context, String message) {
        send(context, "error", message, new Properties(), -1);
    }

    public static void reportException(Context context, Throwable e) {
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        send(context, "error", stack.toString(), new Properties(), -1);
    }

    public static void reportQQ(Context context, String qq) {
        send(context, "qq", qq, new Properties(), -1);
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        send(context, "monitor", monitor.getInterfaceName(), new Properties(), -1);
    }

    /** Events go out at once, so there is nothing to commit. */
    public static void commitEvents(Context context, int maxNumber) {
    }

    /** The speed test of the report hosts is not run. */
    public static void testSpeed(Context context) {
    }

    /**
     * This overload is empty as well, so the hosts passed in are ignored and none is tried,
     * whereas the MTA SDK's testSpeed with a host map measures those hosts.
     */
    public static void testSpeed(Context context, Map<String, Integer> hosts) {
    }

    private static Properties args(String[] args) {
        Properties props = new Properties();
        if (args != null) {
            props.setProperty("args", Arrays.toString(args));
        }
        return props;
    }

    private static void begin(String eventId) {
        synchronized (BEGUN) {
            BEGUN.put(eventId, System.currentTimeMillis());
        }
    }

    /** Milliseconds since the event began, or -1 when it never began. */
    private static long end(String eventId) {
        synchronized (BEGUN) {
            Long start = BEGUN.remove(eventId);
            return start == null ? -1 : System.currentTimeMillis() - start;
        }
    }

    private static void send(Context context, String type, String eventId, Properties props, long duration) {
        final String url = StatConfig.getStatReportUrl();
        if (url == null || !StatConfig.isEnableStatService()) {
            return;
        }
        final JSONObject event = new JSONObject();
        try {
            event.put("ky", StatConfig.getAppKey(context));
            event.put("mid", StatConfig.getMid(context));
            event.put("ui", StatConfig.getCustomUserId());
            event.put("ch", StatConfig.getInstallChannel());
            event.put("et", type);
            event.put("ei", eventId);
            event.put("ts", System.currentTimeMillis());
            if (duration >= 0) {
                event.put("du", duration);
            }
            JSONObject kv = new JSONObject();
            for (Map.Entry<Object, Object> e : props.entrySet()) {
                kv.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
            event.put("kv", kv);
        } catch (JSONException e) {
            Log.e(TAG, "event " + eventId + ": " + e);
            return;
        }
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                post(url, event.toString());
            }
        });
    }

    private static void post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "report to " + url + " answered " + code);
            }
        } catch (Exception e) {
            Log.w(TAG, "report to " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
