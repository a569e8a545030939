/*
 * Volley POST request that saves one view-history entry with signed form parameters and parses the
 * response body as JSON. getParams builds the parameters in a TreeMap sorted in reverse key order,
 * walks it backwards to get ascending order for the signature base string, signs it with
 * HMAC-SHA1, and adds the result under key. parseNetworkResponse turns the body into a JSONObject,
 * and deliverResponse passes it to the success listener.
 */
package com.lanvenex.video.projection;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ViewHistoryRequest extends Request<JSONObject> {
    public ViewHistoryRequest(ViewHistoryReporter reporter, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener, VideoInfo videoInfo, TvBindPhoneInfo bif, String testServerUrl, String type) {
        // The request URL is the caller's server base followed by the fixed history path.
        super(Request.Method.POST, testServerUrl + "/v3/video/view_history", 3, errorListener);

        owner = reporter;
        this.errorListener = errorListener;
        this.successListener = listener;
        this.videoInfo = videoInfo;
        this.bif = bif;
        this.extra = type;
    }

    /**
     * Returns the Base64 signature of the given parameter string, or null if encoding or hashing
     * throws.
     */
    private String buildSignature(String params) {
        String sig = null;
        try {
            // 签名
            String secret = "YOUR_APP_ID&";
            String html = URLEncoder.encode("/v3/video/view_history", "utf-8");
            String rs = URLEncoder.encode(params, "utf-8");
            // The base string is the method, the URL-encoded path and the URL-encoded parameter
            // string, joined by ampersands.
            String sigStr = "POST&" + html + "&" + rs;
            // NO_WRAP keeps the Base64 output on one line so it can be sent as a single form
            // value.
            sig = Base64.encodeToString(hmacSha1(sigStr, secret), Base64.NO_WRAP);

        } catch (Exception e) {
            TVCommonLog.e("SaveProjectionHistory", "sig Exception:" + e.getMessage());
        }
        return sig;
    }

    protected void notifySuccess(JSONObject response, boolean immediate) {
        if (successListener != null) {
            successListener.onResponse(response, immediate);
        }
    }

    /**
     * Both the key and the message are encoded as UTF-8 bytes before the MAC is computed.
     */
    public byte[] hmacSha1(String value, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(keySpec);
        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
        return rawHmac;
    }

    @Override
    protected void deliverResponse(JSONObject response, boolean immediate) {
        notifySuccess(response, immediate);
    }

    @Override
    protected Map<String, String> getParams() {
        // The reverse comparator stores keys in descending order, for example reqjson, pf, openid,
        // oauth_consumer_key, access_token.
        Map<String, String> params = new TreeMap<String, String>(new ParamKeyComparator(this));
        params.put("access_token", bif.accesstoken);
        params.put("oauth_consumer_key", "YOUR_APP_ID");
        params.put("openid", bif.openid);
        params.put("pf", "qzone");

        // reqjson carries a single viewInfo entry, so each request reports exactly one video.
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 1);
            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("cid", videoInfo.c_cover_id);
            obj.put("vid", videoInfo.v_vid);
            obj.put("strTime", videoInfo.v_time);
            obj.put("iHD", videoInfo.iHD);
            obj.put("viewTime", videoInfo.viewTime);

            arr.put(obj);
            json.put("viewInfo", arr);
            json.put("appVer", Cocos2dxHelper.getAppVersion());
            json.put("ostype", 2);

            params.put("reqjson", json.toString());

            String signParams = null;
            Set set = params.entrySet();
            String sltStr = null;
            // The entries are copied into an array so the loop below can walk them from last to
            // first, which gives ascending key order: access_token, oauth_consumer_key, openid,
            // pf, reqjson.
            Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
            // 把params顺序倒置
            for (int i = entries.length - 1; i >= 0; --i) {
                String val =  entries[i].getValue().toString();
                if ("reqjson".equals(entries[i].getKey())) {
                    // Quotes are escaped only in the string being signed, so {"cmd":1} is signed
                    // as {\"cmd\":1} while the form still sends the unescaped JSON.
                    val = val.replaceAll("\"","\\\\\"");
                }

                // The first entry starts each string without a leading ampersand, and every later
                // entry adds one.
                if (signParams == null) {
                    sltStr = entries[i].getKey().toString() + "=" + entries[i].getValue().toString();
                    signParams = entries[i].getKey().toString() + "=" + val;
                } else {
                    sltStr += "&" + entries[i].getKey().toString() + "=" + entries[i].getValue().toString();
                    signParams = signParams + "&" + entries[i].getKey().toString() + "=" + val;
                }
            }

            // The signature is computed before key is added, so key itself is never part of the
            // signed string.
            String key = buildSignature(signParams);

            params.put("key", key);
        } catch (JSONException e) {
            // On a JSON failure the map is returned as it stands, possibly without reqjson or key.
            TVCommonLog.e("SaveProjectionHistory", "getParams JSONException:" + e.getMessage());
        }
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded with the charset named in the response headers, and cache headers
        // are taken from the same response.
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and JSON parse failures both become ParseError, which Volley passes to the
            // error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    private Response.ErrorListener errorListener;
    private Response.Listener<JSONObject> successListener;
    private VideoInfo videoInfo;
    private TvBindPhoneInfo bif;
    private String extra;

    final ViewHistoryReporter owner;
}
