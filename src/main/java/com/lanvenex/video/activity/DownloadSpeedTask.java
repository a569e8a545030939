/*
 * Runs a download test for the player-test activity in the background. It gets a URL from
 * getTsUrl, downloads it into the activity's PATH directory while reporting a running speed, and
 * returns duration, size and speed as JSON. Progress values go to publishDownLoadSpeed and the
 * final JSON goes to publishDownloadResult. The activity is held only through a weak reference, so
 * every callback re-reads it and returns quietly once it is gone. After an exception the directory
 * is removed with deleteDir.
 */
package com.lanvenex.video.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadSpeedTask extends AsyncTask<Void, Float, JSONObject> {

    public DownloadSpeedTask(PlayerTestActivity parent) {
        activityRef = new WeakReference<PlayerTestActivity>(parent);
    }

    @Override
    protected JSONObject doInBackground(Void... args) {
        PlayerTestActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }

        if (activity == null) {
            return null;
        }

        JSONObject jsonObject = null;
        InputStream istream = null;
        OutputStream output = null;
        try {
            // Clears the target path before each run, then recreates the directory if needed;
            // mkdir creates only the last level, so the parent must already exist.
            activity.clearFilePath();
            File file = new File(activity.PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            // Negative values are stage markers rather than speeds: -1 is sent before the URL is
            // requested and -100 once a non-empty URL is in hand.
            publishProgress(-1f);
            final String strUrl = activity.getTsUrl();
            if (!TextUtils.isEmpty(strUrl)) {
                TVCommonLog.i(TAG, "doInBackground strUrl = " + strUrl);
                publishProgress(-100f);

                // watch time start
                long second = System.currentTimeMillis();

                URL url = new URL(strUrl);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // The connect timeout is 30 s and the read timeout 300 s, so a stalled connection
                // or stream fails with an exception that lands in the catch below.
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_LONG);
                istream = connection.getInputStream();

                // 将文件写入到手机里面去
                String fileName = activity.getTsFileName();

                file = new File(file + "/" + fileName);
                file.createNewFile();
                output = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int result = 0;
                int size = -1;

                while ((size = istream.read(buf)) != -1) {
                    // 每10次统计一次
                    if (++result % 10 == 0) {
                        publishProgress(1000f * (result * 1024 / 1024f)
                                / (System.currentTimeMillis() - second));
                    }
                    output.write(buf, 0, size);
                }

                output.flush();
                // watch time end
                second = System.currentTimeMillis() - second;

                // The final figures come from the file on disk: length in KB and speed in KB per
                // ms, scaled by 1000 below to KB/s. For example, 2048 KB in 4000 ms gives duration
                // 4.0, length 2048.0 and speed 512.0.
                double length = file.length() / 1024f;
                double speed = length / second;

                jsonObject = new JSONObject();
                jsonObject.put("duration", second / 1000.0);
                jsonObject.put("length", length);
                jsonObject.put("speed", speed * 1000.0);

                TVCommonLog.i(TAG, "doInBackground jsonObject = "
                        + jsonObject.toString());
            } else {
                // 没有下载地址时直接返回，不清理目录
                return null;
            }
        } catch (Exception e) {
            // Any failure, including a timeout or a JSON error, reports an error to the activity
            // and leaves jsonObject null, which triggers the directory cleanup after the finally
            // block.
            activity.sendErrorMsg("下载播放文件异常", MSG_ERROR_NO_MSG);
            TVCommonLog.e(TAG, e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "istream or output close failed.");
                }
            }
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "istream or output close failed.");
                }
            }
        }

        // Reached with a null result only after an exception; the early return for an empty URL
        // skips this cleanup.
        if (jsonObject == null) {
            try {
                // 删除下载的播放文件
                File fileDir = new File(activity.PATH);
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                activity.deleteDir(fileDir);
            } catch (Exception e) {
                activity.sendErrorMsg("删除播放文件异常", MSG_ERROR_NO_MSG);
                TVCommonLog.e(TAG, e.getMessage());
            }
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        PlayerTestActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            return;
        }

        if (result != null) {
            try {
                // length is read back as a long, so the fractional KB part is dropped before
                // publishing.
                activity.publishDownloadResult(result.getDouble("duration"), result.getLong("length"), result.getDouble("speed"));
            } catch (JSONException e) {
                TVCommonLog.w(TAG, e.getMessage());
                activity.sendErrorMsg("下载失败", MSG_ERROR_NO_MSG);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        PlayerTestActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }

        if (activity == null || values.length == 0) {
            return;
        }

        activity.publishDownLoadSpeed(values[0]);
    }

    @Override
    protected void onPreExecute() {
        PlayerTestActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            return;
        }
        // The download button is disabled before the background work starts; nothing in this task
        // re-enables it.
        activity.mDownloadButton.setEnabled(false);
        super.onPreExecute();
    }

    private static final String TAG = "PlayerTestActivity";

    private WeakReference<PlayerTestActivity> activityRef = null;
    final static private int MSG_ERROR_NO_MSG = 0;

    final int TIME_LONG = 30 * 10 * 1000;
    final int TIME_OUT = 30 * 1000;
}
