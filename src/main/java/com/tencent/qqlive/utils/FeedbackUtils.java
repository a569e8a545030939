/*
 * Sends user feedback and builds or fetches the related feedback pages. reportFeedback first
 * uploads logs through LogUploader; ReportCheckCallback then calls sendFeedbackReport, which posts
 * a JSON report of device, version and account fields through the shared Volley queue.
 * ReportResponseListener or VolleyErrorListener then receive the outcome for the caller's
 * ReportCallback. The download helpers make blocking HTTP GET requests, which fetchFeedbackQrCode
 * uses to ask a service for an image URL and then decode that image. buildFeedbackUrl only
 * assembles a view URL from the same identifying parameters.
 */
package com.tencent.qqlive.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.palette.RequestQueueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUtils {
    /**
     * Ends with "?" so that buildFeedbackUrl can append query parameters directly.
     */
    private static final String feedbackViewUrl = GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/tools/support/view?";
    private static final String feedbackUploadUrl = GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/tools/support/upost";
    final static String TAG = FeedbackUtils.class.getSimpleName();
    /**
     * Returns at once; the report is posted only after the log upload succeeds, and the callback
     * may be null.
     */
    public static void reportFeedback(String text, String contact, ReportCallback callback) {
        LogUploader uploader = new LogUploader(QQLiveApplication.getAppContext());
        uploader.setHost(GlobalCompileConfig.getVideoDomain());
        uploader.uploadWithCallback(new ReportCheckCallback(text, contact, callback));
    }

    /**
     * Empty text or contact are replaced with placeholders, so the report always carries both
     * fields.
     */
    static void sendFeedbackReport(String text, String contact, ReportCallback callback) {
        if (TextUtils.isEmpty(text)) {
            text = "reportResult";
        }
        if (TextUtils.isEmpty(contact)) {
            contact = "00000000";
        }

        RequestQueue mRequestQueue = RequestQueueHolder.getRequestQueue(QQLiveApplication.getAppContext());
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
            params.put("contact", contact);
            params.put("guid", Cocos2dxHelper.getGUID());
            params.put("sys_version", android.os.Build.VERSION.RELEASE);
            params.put("", Cocos2dxHelper.getPt());
            params.put("", Cocos2dxHelper.getPr());
            params.put("version", Cocos2dxHelper.getAppVersion() + " " + Cocos2dxHelper.getAppVersionCode());
            params.put("", Cocos2dxHelper.getPr());
            // Math.abs keeps the GUID hash non-negative, except for Integer.MIN_VALUE, which it
            // returns unchanged; the QR and view URLs use the same userid value.
            params.put("android_hash", Math.abs(Cocos2dxHelper.getGUID().hashCode()));
            params.put("openid", AccountProxy.getOpenID());
            params.put("accesstoken", AccountProxy.getAccessToken());
            params.put("appid", "");
            params.put("channel", Cocos2dxHelper.getChannelID());
            params.put("", "");
            params.put("", "0");
        } catch (JSONException e) {
            e.printStackTrace();
            TVCommonLog.i(TAG, "JSONException:" + e.toString());
            if (callback != null) {
                callback.onReportResult(false);
            }
        }

        // The request is queued and runs asynchronously; its listeners report success or failure
        // to the callback.
        HeadersJsonObjectRequest postRequest = new HeadersJsonObjectRequest(Request.Method.POST, feedbackUploadUrl, params, new ReportResponseListener(callback), new VolleyErrorListener(callback)
        );
        mRequestQueue.add(postRequest);
    }
    /**
     * Returns the whole body for a 200 response, or null for any other status, a malformed URL or
     * an I/O error. The read blocks, with a 20-second connect limit.
     */
    public static ByteArrayOutputStream downloadStream(final String urlStr) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(20000);
            if (conn.getResponseCode() == 200) {
                in = conn.getInputStream();
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies the body in 1 KB chunks until the end of the stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (MalformedURLException e) {
            TVCommonLog.e(TAG, "httpGet MalformedURLException-->" + e.getMessage());
            out = null;
        } catch (IOException e) {
            TVCommonLog.e(TAG, "httpGet IOException-->" + e.getMessage());
            out = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "httpGet IOException-->" + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so the returned stream's bytes stay
            // readable.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    TVCommonLog.e(TAG, "httpGet IOException-->" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return out;
    }
    /**
     * Decodes with the platform default charset and returns null when the download failed.
     */
    public static String downloadString(final String urlStr) {
        ByteArrayOutputStream out = downloadStream(urlStr);
        if (out != null) {
            return out.toString();
        }
        return null;
    }

    public static byte[] downloadBytes(final String urlStr) {
        ByteArrayOutputStream out = downloadStream(urlStr);
        if (out != null) {
            return out.toByteArray();
        }
        return null;
    }
    /**
     * Makes two blocking requests: the first returns JSON whose data.url names the image, and the
     * second downloads that image. Returns null if either request fails, the JSON lacks those
     * fields, or the bytes are not a decodable image.
     */
    public static Bitmap fetchFeedbackQrCode() {
        String url = null;

        try {
            // The OS release is URL-encoded because it sits inside a query parameter; for example
            // "4.4.2" passes unchanged while a space becomes "+".
            String info = Cocos2dxHelper.getGUID() + "_" + encodeUrlParam(android.os.Build.VERSION.RELEASE);
            String getQRCodeUrlStr = GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/weixinact/Wechat/wx/scenecode?id=feedback&";
            StringBuilder builder = new StringBuilder(getQRCodeUrlStr);
            builder.append("userid=").append(Math.abs(Cocos2dxHelper.getGUID().hashCode()));
            builder.append("&info=").append(info);
            builder.append("").append(Cocos2dxHelper.getPt());
            builder.append("").append(Cocos2dxHelper.getPr());
            builder.append("&openid=").append(AccountProxy.getOpenID());
            builder.append("&access_token=").append(AccountProxy.getAccessToken());
            builder.append("&appid=").append("");
            builder.append("").append(Cocos2dxHelper.getAppVersion());
            builder.append("&VN_CODE=").append(Cocos2dxHelper.getAppVersionCode());
            builder.append("&VN_BUILD=").append(getBuildNumberFromVersion());
            builder.append("&CHID=").append(Cocos2dxHelper.getChannelID());
            builder.append("&guid=" + Cocos2dxHelper.getGUID());
            builder.append("" + Cocos2dxHelper.getTvAppQUA(true));

            String response = downloadString(builder.toString());
            if (response == null) {
                TVCommonLog.d(TAG, "response data null");
                return null;
            }
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("data");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            TVCommonLog.e(TAG, "" + e.getMessage());
        }

        if (url != null) {
            byte[] data = downloadBytes(url);
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }
    /**
     * Builds, with no network call, the same query as fetchFeedbackQrCode minus the trailing guid
     * and QUA parts.
     */
    public static String buildFeedbackUrl() {
        String info = Cocos2dxHelper.getGUID() + "_" + encodeUrlParam(android.os.Build.VERSION.RELEASE);

        StringBuilder builder = new StringBuilder(feedbackViewUrl);
        builder.append("userid=").append(Math.abs(Cocos2dxHelper.getGUID().hashCode()));
        builder.append("&info=").append(info);
        builder.append("").append(Cocos2dxHelper.getPt());
        builder.append("").append(Cocos2dxHelper.getPr());
        builder.append("&openid=").append(AccountProxy.getOpenID());
        builder.append("&access_token=").append(AccountProxy.getAccessToken());
        builder.append("&appid=").append("");
        builder.append("").append(Cocos2dxHelper.getAppVersion());
        builder.append("&VN_CODE=").append(Cocos2dxHelper.getAppVersionCode());
        builder.append("&VN_BUILD=").append(getBuildNumberFromVersion());
        builder.append("&CHID=").append(Cocos2dxHelper.getChannelID());

        return builder.toString();
    }

    /**
     * url param encode
     */
    public static String encodeUrlParam(String param) {
        String result = null;
        // Uses form encoding, so a space becomes "+"; if UTF-8 were unsupported, the raw input
        // would be returned.
        try {
            result = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            TVCommonLog.e(TAG, "encodeUrlParam UnsupportedEncodingException-->" + e);
            result = param;
        }
        return result;
    }
    private static String getBuildNumberFromVersion() {
        String appVersion = Cocos2dxHelper.getAppVersion();
        String buildNum = "";
        String strs[] = appVersion.split("\\.");
        if (strs.length > 3) {
            buildNum = strs[3];
        }

        return buildNum;
    }
}
