/*
 * A background thread that periodically uploads log files from a directory to an HTTP endpoint.
 * Every five minutes run lists the directory, sorts the files with LogFileComparator and, if the
 * subclass reports a usable network, sends every file except the last. Each file goes line by line
 * in batches of up to 10 lines and is deleted once all its batches succeed. Subclasses choose the
 * network test, the starting JSON payload and how the JSON text is encoded into the request body.
 * The params map, filled by the setters, is sent as HTTP request headers on every post.
 */
package com.tencent.oma.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.oma.log2.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogUploader extends Thread {
    private static final int MAX_LINES_PER_SEND = 10;
    private static final long SEND_INTERVAL_MS = 300000;
    private Context context;
    private String logDir;
    /**
     * Maps header names to values. The constructor seeds appver and ostype, and the setters write
     * into this plain HashMap, which the sending thread reads on each post.
     */
    private Map params = new HashMap();
    /**
     * Volatile, so that stopSending from another thread is seen by the loop. The loop checks it
     * only after each sleep and pass, so stopping can take up to five minutes plus the current
     * upload.
     */
    private volatile boolean running;
    private String url;

    abstract String encodeParams(String str);

    abstract boolean isNetworkAvailable();

    abstract JSONObject newPayload();

    /**
     * appver comes from the package manager and is null when the lookup fails.
     */
    public LogUploader(Context context, String url, String logDir) {
        this.context = context;
        this.url = url;
        this.logDir = logDir;
        this.params.put("appver", getAppVersion(this.context));
        setOsType("");
    }

    private static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Posts the body as UTF-8 and returns the response text, and sets success to whether the
     * status was 200. A non-200 response still has its error body read and returned, with success
     * false. When no stream is available, success is false and null is returned. Connection
     * failures surface as IOException.
     */
    private static String post(String url, String body, Map headers, AtomicBoolean success) throws IOException {
        Logger.debug("http request url : " + url);
        byte[] bytes = body.getBytes(Charset.forName("UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        // Headers are applied before Content-Length is set, so a header map entry named
        // Content-Length would be overwritten.
        setHeaders(connection, headers);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Length", Integer.toString(bytes.length));
        connection.setUseCaches(false);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(connection.getOutputStream());
            out.write(bytes);
            out.flush();
            // The status is requested three times here, and every call reports the same response.
            Logger.debug("http response code : " + connection.getResponseCode());
            success.set(connection.getResponseCode() == 200);
            InputStream in;
            if (connection.getResponseCode() == 200) {
                in = connection.getInputStream();
            } else {
                in = connection.getErrorStream();
            }
            if (in == null) {
                success.set(false);
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder response = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                response.append(line);
            }
            // The reader is closed only on the normal path. finally closes the output stream and
            // disconnects in every case.
            reader.close();
            return response.toString();
        } finally {
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void setHeaders(HttpURLConnection connection, Map headers) {
        if (headers != null) {
            for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
        }
    }

    /**
     * Errors during close are ignored, so cleanup never replaces the result or exception of the
     * caller.
     */
    private static void closeQuietly(Closeable... closeableArr) {
        for (Closeable closeable : closeableArr) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final void setAppId(String appId) {
        this.params.put("appid", appId);
    }

    public final void setAppKey(String appKey) {
        this.params.put("appkey", appKey);
    }

    public final void setSdkVersion(String sdkVersion) {
        this.params.put("sdkver", sdkVersion);
    }

    public final void setOsType(String osType) {
        this.params.put("ostype", osType);
    }

    public final void setModule(String module) {
        this.params.put("module", module);
    }

    /**
     * Reloads appver from the package manager and resets ostype to the value the constructor sets.
     */
    private void resetHeaders() {
        this.params.put("appver", getAppVersion(this.context));
        setOsType("");
    }

    private void refreshAppVersion() {
        this.params.put("appver", getAppVersion(this.context));
    }

    /**
     * running is set before start so that the loop condition already holds when the thread begins.
     * A Thread can be started only once, so a second call throws IllegalThreadStateException.
     */
    public final void startSending() {
        this.running = true;
        start();
    }

    public final void stopSending() {
        this.running = false;
    }

    @Override
    public void run() {
        while (this.running) {
            // An interrupt only cuts the sleep short, and the loop goes on while running is true.
            // Any other error is logged and the loop carries on.
            try {
                // Sleeping first means the first upload happens five minutes after start.
                Thread.sleep(SEND_INTERVAL_MS);
                File[] logFiles = new File(this.logDir).listFiles();
                // At least two files are required. With only one nothing is sent, since the last
                // file in sorted order is always kept.
                if (logFiles != null && logFiles.length > 1 && isNetworkAvailable()) {
                    Arrays.sort(logFiles, new LogFileComparator());
                    // the last file after sorting is left in place
                    for (int i = 0; i < logFiles.length - 1; i++) {
                        File f = logFiles[i];
                        Logger.debug("Start sending log file " + f.getPath());
                        // A failed send stops the pass, and the remaining files wait for the next
                        // cycle. A file that was sent but could not be deleted also stops the pass
                        // and is sent again next time.
                        if (!sendLogFile(f)) {
                            break;
                        } else if (f.delete()) {
                            Logger.debug("Successfully send log file " + f.getPath());
                        } else {
                            Logger.debug("delete log file failed");
                            break;
                        }
                    }
                }
            } catch (InterruptedException e) {
            } catch (Throwable th) {
                Logger.debug(th.toString(), th);
            }
        }
    }

    /**
     * Returns true only when every batch of the file got a 200 response. For example, a 25-line
     * file sends batches of 10, 10 and 5 lines. The same JSON object is reused with detail
     * replaced each time, so any fields from newPayload repeat in every batch.
     */
    private boolean sendLogFile(File file) {
        BufferedReader reader = null;
        try {
            JSONObject json = newPayload();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
            JSONArray logs = new JSONArray();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                logs.put(line);
                if (logs.length() >= 10) {
                    json.put("detail", logs);
                    if (!sendBatch(json)) {
                        closeQuietly(reader);
                        return false;
                    }
                    logs = new JSONArray();
                }
                // Pauses one second after every line read, so a 25-line file takes at least 25
                // seconds plus request time.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
            if (logs.length() > 0) {
                json.put("detail", logs);
                if (!sendBatch(json)) {
                    closeQuietly(reader);
                    return false;
                }
            }
            closeQuietly(reader);
            return true;
        } catch (FileNotFoundException e) {
            // Read, send and JSON errors are logged and reported as failure, so the file is kept.
            // Any other throwable closes the reader and propagates to run, which logs it.
            Logger.error(new StringBuilder("File ").append(file.getPath()).append(" doesn't exist").toString(), e);
        } catch (IOException e) {
            Logger.error(e.toString(), e);
        } catch (JSONException e) {
            Logger.error(e.toString(), e);
        } catch (Throwable th) {
            if (reader != null) {
                closeQuietly(reader);
            }
            throw th;
        }
        if (reader != null) {
            closeQuietly(reader);
        }
        return false;
    }

    /**
     * success starts true and relies on post to set it; the response body is discarded. An
     * IOException from post propagates to sendLogFile, which treats the file as not sent.
     */
    private boolean sendBatch(JSONObject payload) throws IOException {
        AtomicBoolean success = new AtomicBoolean(true);
        post(this.url, encodeParams(payload.toString()), this.params, success);
        return success.get();
    }
}
