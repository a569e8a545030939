/*
 * Keeps the device's Xiaomi push registration id registered and reported to a report server. On
 * Xiaomi devices, registerThirdPushId issues the first SDK registration once and schedules an
 * hourly task on a single-thread executor. The SDK's registration result comes back through the
 * receiver to update, which saves a changed id in shared preferences and posts it at once. The
 * hourly task re-posts the stored id when the last successful post is more than a day old, then
 * re-issues registration. These paths share regId, lastUpdateTime and context, and stop undoes the
 * setup.
 */
package com.tencent.oma.push.xiaomi;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 监控上报小米regid，
 * 	regid为空时，尝试注册
 * 	regid变更时，需要上传服务器
 */
public class RegIdManager {
    private static final String REGID_REPORT_DOMAIN = "video.ureport.push.example";
    private static final String REGID_REPORT_DOMAIN_TEST = "test.ureport.push.example";
    private static final String REGID_FILE_NAME = ".xiaomi.regid";
    private static final String REGID_KEY = "xm-regid";
    private static final String UPDATE_TIME_KEY = "xm-time";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long MILLS_ONE_DAY = 24 * 60 * 60 * 1000;

    private String regId = "";
    /**
     * Refilled from preferences before each use. A missing stored time reads as 0, so the first
     * daily check always reports.
     */
    private long lastUpdateTime = -1;
    private Context context = null;
    private ScheduledExecutorService executor;
    /**
     * Set only after a registration request is actually issued and cleared by stop; it keeps the
     * hourly task from being scheduled twice.
     */
    private boolean isRunning = false;

    /**
     * Rereads the stored id and time first, so a value written by another process is seen.
     * Example: with the last success at time T, a check at T + 25 hours finds a gap of more than
     * one day and runs report; a check at T + 23 hours does not.
     */
    private void checkReport() {
        readFromDisk();
        long now = System.currentTimeMillis();
        if (now - this.lastUpdateTime > MILLS_ONE_DAY) {
            Log.i("RegId report trigger");
            report();
        }
    }

    /**
     * The single instance is created when getInstance first touches this holder class, and class
     * initialization makes that creation thread-safe.
     */
    private static class RegIdManagerHolder {
        private static final RegIdManager regIdManager = new RegIdManager();
    }

    public static RegIdManager getInstance() {
        return RegIdManagerHolder.regIdManager;
    }

    private RegIdManager() {
        executor = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * Builds the form body appid=...&guid=...&regid=...&appver=.... It returns null, so nothing is
     * posted, when the id is empty or when the bid or device id is empty or "0". Only the regid is
     * URL-encoded; the other values are appended as they are.
     */
    private String postPayload() {
        String regId = this.regId;
        if (Utils.isEmptyOrNull(regId)) {
            return null;
        }
        // get appid
        String appid = PushConfig.getBid();
        if (Utils.isEmptyOrNull(appid) || appid.equals("0")) {
            return null;
        }
        // get guid
        String guid = PushConfig.getDeviceId();
        if (Utils.isEmptyOrNull(guid) || guid.equals("0")) {
            return null;
        }
        // get app version
        String appver = Utils.getAppVersion(context);
        StringBuilder builder = new StringBuilder();
        builder.append("appid=").append(appid);
        builder.append("&guid=").append(guid);
        builder.append("&regid=");
        try {
            String regidEnc = URLEncoder.encode(regId, "utf-8");
            builder.append(regidEnc);
        }
        catch (UnsupportedEncodingException e) {
            Log.e("url encode error " + e.toString());
            return null;
        }
        builder.append("&appver=").append(appver);
        Log.d("RegId report body:[" + builder.toString() + "]");
        return builder.toString();
    }

    /**
     * Success means the body parses as a JSON object whose "code" is 0. Malformed JSON or a
     * missing code throws JSONException here and gives false.
     */
    private boolean processResponse(String response) {
        long code;
        Log.d("regId report response:[" + response + "]");
        try {
            JSONObject obj = new JSONObject(response);
            code = obj.getLong("code");
            Log.d("report response code:" + code);
        }
        catch (JSONException e) {
            Log.e("parse json response error " + e.toString());
            return false;
        }
        return code == 0;
    }

    private void readFromDisk() {
        SharedPreferences sp = context.getSharedPreferences(REGID_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        this.regId = sp.getString(REGID_KEY, "");
        this.lastUpdateTime = sp.getLong(UPDATE_TIME_KEY, 0);
    }

    /**
     * Returns without registering, and without setting isRunning, when the Xiaomi app id or key
     * from PushConfig is missing.
     */
    private void register(Context context) {
        String appId = PushConfig.getXmAppId();
        String appKey = PushConfig.getXmAppKey();
        Log.i("xiaomi appid:" + appId + ",appkey:" + appKey);
        if (Utils.isEmptyOrNull(appId) || Utils.isEmptyOrNull(appKey)) {
            Log.i("xiao mi appid or appkey is null/empty");
            return;
        }
        MiPushClient.registerPush(context, appId, appKey);
        this.isRunning = true;
        Log.i("issue xiao mi register request");
    }

    /**
     * Posts to the test host when PushConfig debug is on, otherwise to the production host. Only a
     * successful post records the time, in memory and in preferences, so a failed post is tried
     * again at the next hourly check. I/O errors are logged, not thrown.
     */
    private void report() {
        String domain = null;
        boolean debug = PushConfig.getDebug();
        if (debug) {
            domain = REGID_REPORT_DOMAIN_TEST;
        } else {
            domain = REGID_REPORT_DOMAIN;
        }
        String reportUrl = "http://" + domain + "/Ureport/Reportmiid";
        boolean success = false;
        try {
            success = report(reportUrl);
            if (success) {
                Log.d("report success, update last report time");
                this.lastUpdateTime = System.currentTimeMillis();
                SharedPreferences sp = context.getSharedPreferences(REGID_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                sp.edit().putLong(UPDATE_TIME_KEY, this.lastUpdateTime).commit();
            }
        }
        catch (IOException e) {
            Log.e("report error " + e.toString());
        }
    }

    /**
     * Posts the payload with 20-second connect and read timeouts. A non-200 status reads the error
     * stream instead, so processResponse still parses the server's body; if there is no stream at
     * all, the result is false. The output stream and connection are released on every path.
     */
    private boolean report(String reportUrl) throws IOException {
        Log.d("http request url : " + reportUrl);
        String entityBody = postPayload();
        if (Utils.isEmptyOrNull(entityBody)) {
            Log.i("regId report body is null or empty,regid:" + regId + ",appid:" + PushConfig.getBid() + ",guid:" + PushConfig.getDeviceId());
            return false;
        }
        // connect to server
        byte[] body = entityBody.getBytes(Charset.forName("UTF-8"));
        URL url = new URL(reportUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(20 * 1000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Length", Integer.toString(body.length));
        conn.setUseCaches(false);
        DataOutputStream out = null;
        boolean ret = false;
        try {
            out = new DataOutputStream(conn.getOutputStream());
            out.write(body);
            out.flush();
            InputStream inputStream = null;
            int sc = conn.getResponseCode();
            Log.d("http response code : " + sc);
            if (sc == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }
            if (inputStream == null) {
                Log.e("response input stream is null");
                return false;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            String response = builder.toString();
            ret = processResponse(response);
        }
        finally {
            if (out != null)
                out.close();
            conn.disconnect();
        }
        return ret;
    }

    private void unregisterThirdPushId(Context context) {
        Log.i("xiao mi unregister request");
        MiPushClient.unregisterPush(context);
    }

    private boolean xiaoMi() {
        // checkmanufacturer
        String manufacture = Utils.getManufacturer();
        // Case-insensitive match against "xiaomi"; on any other manufacturer, both registration
        // and stop do nothing.
        if (manufacture.equalsIgnoreCase("xiaomi")) {
            return true;
        } else {
            Log.d("not xiao mi device");
            return false;
        }
    }

    /**
     * A second call while isRunning is true returns at once. The stored context is the application
     * context, not the caller's.
     */
    public void registerThirdPushId(Context context) {
        synchronized (this) {
            if (this.isRunning) {
                Log.d("register is already running");
                return;
            }
            if (!xiaoMi())
                return;
            // register third push id
            this.context = context.getApplicationContext();
            // issue first register
            register(context.getApplicationContext());
            // 定时检查regid是否有变化，进行重新注册
            final Context applicationContext = context;
            // A shut-down executor rejects new tasks, so after stop a fresh single-thread executor
            // is created here.
            if (executor.isShutdown()) {
                executor = new ScheduledThreadPoolExecutor(1);
            }
            // The first run comes 60 seconds after scheduling and then one every hour. A re-issued
            // registration comes back through update, which posts only if the id changed.
            executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // check report
                    checkReport();
                    // check register third push id
                    register(applicationContext);
                    // The five-minute pause holds the single worker thread, but it is well under
                    // the one-hour period, so later runs are not delayed.
                    try {
                        Thread.sleep(5 * 60 * 1000);
                    }
                    catch (InterruptedException e) {
                    }
                }
            }, 60000, 1 * 60 * 60 * 1000, TimeUnit.MILLISECONDS);
            Log.i("init done");
        }
    }

    /**
     * Does nothing unless registration is running on a Xiaomi device. It shuts the executor down,
     * unregisters from the SDK and clears isRunning, so registerThirdPushId can start everything
     * again.
     */
    public void stop(Context context) {
        synchronized (this) {
            if (!this.isRunning)
                return;
            if (!xiaoMi())
                return;
            Log.i("regid manager going to stop");
            executor.shutdown();
            unregisterThirdPushId(context);
            this.isRunning = false;
        }
    }

    /**
     * Called with the id from a successful registration result. If no context has been stored yet,
     * the given one is kept so preferences can be read. An id equal to the stored one returns
     * early; a new one is saved and reported immediately, without waiting for the daily check.
     */
    public void update(Context context, String regId) {
        if (this.context == null) {
            Log.d("context is null");
            this.context = context;
        }
        readFromDisk();
        if (regId.equals(this.regId)) {
            Log.d("RegId intact:" + regId);
            return;
        }
        // regid need update
        Log.i("RegId changes from old regId:" + this.regId + ", to new regId:" + regId);
        this.regId = regId;
        SharedPreferences sp = context.getSharedPreferences(REGID_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sp.edit().putString(REGID_KEY, this.regId).commit();
        // going to report regid
        Log.i("Going to report new Regid");
        report();
    }
}
