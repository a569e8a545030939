/*
 * Sends HTTP POST requests described by RequestBase objects. It delivers the parsed result, a
 * retry or a final RequestError on the main thread. request starts a new RequestThread per call,
 * which runs performRequest off the main thread. performRequest then posts a
 * ResultDispatchRunnable, RequestRetryRunnable or ErrorDispatchRunnable to mainHandler.
 * retryCount, returnCode and returnMessage are client fields shared by every request it runs, so
 * retries used by one request also reduce those left for others.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class RotateRequestClient {
    // Singleton instance
    public static RotateRequestClient instance;

    /**
     * Retries left before a failure is reported. It is reset to 6 on a 200 response and after an
     * error is dispatched. Example: starting at 6, six failures each post a retry, and
     * RequestRetryRunnable decrements after restarting. The seventh failed attempt sees 0 and
     * reports the error.
     */
    int retryCount;
    /**
     * Last returncode read by parseResponse and copied into RequestError.errorCode. It keeps
     * earlier responses' values until overwritten.
     */
    private int returnCode;
    private String returnMessage;
    private Handler mainHandler;

    public RotateRequestClient() {
        // Results, retries and errors are posted through this main-looper handler, so callbacks
        // and the retryCount changes in those runnables happen on the main thread.
        this.mainHandler = new ResultHandler(this, Looper.getMainLooper());
        this.returnCode = 0;
        this.returnMessage = "";
        this.retryCount = 6;
    }

    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls get one
     * object. The public constructor still allows separate clients.
     */
    public static RotateRequestClient getInstance() {
        synchronized (RotateRequestClient.class) {
            if (instance == null) {
                instance = new RotateRequestClient();
            }
            return instance;
        }
    }

    /**
     * Runs on a RequestThread. errorSource comes from the response code, or from the exception
     * type when anything in the try block throws, including buildUrl or parseResult. Only
     * errorSource 200 skips the retry or error step at the end.
     */
    final <T> void performRequest(RequestBase<T> requestBase, RotateResponseCallback<T> callback) {
        HttpURLConnection httpConn = null;
        int errorSource = 0;
        try {
            URL url = new URL(requestBase.buildUrl());
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setReadTimeout(5000);
            httpConn.setConnectTimeout(5000);
            httpConn.setRequestProperty("Connection", "keep-alive");
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            // The connection is made here, so connection failures surface from this call as the
            // exceptions mapped in the catch block.
            errorSource = httpConn.getResponseCode();

            if (httpConn.getResponseCode() == 200) {
                // A successful status refills the retry budget before the body is read.
                retryCount = 6;
                InputStream inputStream = httpConn.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int bytesRead = inputStream.read(chunk); bytesRead != -1; bytesRead = inputStream.read(chunk)) {
                    buffer.write(chunk, 0, bytesRead);
                }
                inputStream.close();
                buffer.close();
                // The body is decoded with the platform default charset.
                String responseStr = new String(buffer.toByteArray());
                // parseResponse runs before parseResult, so returnCode and returnMessage reflect
                // this body. JSON errors inside parseResponse are caught there and do not stop
                // parseResult.
                parseResponse(responseStr);
                Object result = requestBase.parseResult(responseStr);
                if (mainHandler != null) {
                    mainHandler.post(new ResultDispatchRunnable(this, callback, result));
                }
            }
        } catch (Exception e) {
            // Example: a read that times out after 5000 ms gives errorSource 2 and, with retries
            // left, a new attempt.
            if (e instanceof SocketTimeoutException) {
                errorSource = 2;
            } else if (e instanceof UnknownHostException) {
                errorSource = 5;
            } else if (e instanceof ConnectException) {
                errorSource = 3;
            } else {
                TVCommonLog.e("RotateRequestBase", "errorCode=0, no networtrResponse!");
                errorSource = 1;
            }
        } finally {
            if (httpConn != null) {
                try {
                    httpConn.disconnect();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }

        // A non-200 status such as 404 is kept as errorSource and takes the same retry path as
        // exceptions.
        if (errorSource != 200) {
            if (retryCount > 0) {
                if (mainHandler != null) {
                    // Retries are posted immediately, with no delay between attempts.
                    mainHandler.post(new RequestRetryRunnable(this, requestBase, callback));
                }
            } else {
                RequestError error = new RequestError();
                error.errorSource = errorSource;
                // errorDetail and errorCode come from the last parsed response, which may belong
                // to an earlier request.
                error.errorDetail = returnMessage;
                error.errorCode = returnCode;
                if (mainHandler != null) {
                    mainHandler.post(new ErrorDispatchRunnable(this, callback, error));
                }
            }
        }
    }

    /**
     * Returns at once; the callback is invoked later on the main thread.
     */
    public <T> void request(RequestBase<T> requestBase, RotateResponseCallback<T> callback) {
        RequestThread thread = new RequestThread(this, requestBase, callback);
        thread.start();
    }

    protected void parseResponse(String jsonString) {
        // Null or empty input leaves returnCode and returnMessage unchanged, and missing keys
        // likewise keep their previous values.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj != null && jsonObj.has("returncode")) {
                returnCode = jsonObj.optInt("returncode");
            }
            if (jsonObj != null && jsonObj.has("returnmsg")) {
                returnMessage = jsonObj.optString("returnmsg");
            }
        } catch (JSONException e) {
            TVCommonLog.e("RotateRequestBase", "parse return code error: " + e);
            e.printStackTrace();
            // A body that does not parse as a JSON object sets this fixed code, while
            // returnMessage keeps its old value.
            returnCode = 65537;
        }
    }
}
