/*
 * Base for request handlers whose responses are JSON. It plugs app-wide services into the
 * RequestHandler hooks: QZ output escaping, the account cookie and CGI quality reporting. It also
 * gives subclasses a shared way to read the standard "result" header block. Subclasses supply the
 * payload parsing for their type T.
 */
package com.tencent.qqlivetv.model;

import com.android.volley.Response;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;
import com.tencent.qqlivetv.model.stat.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestHandler<T> extends RequestHandler<T> {
    /**
     * Passes null for both listeners to the two-argument constructor.
     */
    public JsonRequestHandler() {
        this(null, null);
    }

    public JsonRequestHandler(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    public String escapeQZOutputJson(String str) {
        return QQLiveUtils.escapeQZOutputJson(str);
    }

    @Override
    public String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }

    /**
     * Returns null when the root has no "result" key, so callers must handle a missing header.
     * getJSONObject throws JSONException if "result" exists but is not an object. Inside it, opt*
     * reads turn absent keys into 0, or an empty string for msg. For example, {"result":{"ret":5}}
     * gives code 0, ret 5, msg empty, costtime 0.
     */
    protected ResponseDataHeader parseRespDataHeader(JSONObject root) throws JSONException {
        if (root.has("result")) {
            ResponseDataHeader header = new ResponseDataHeader();
            JSONObject result = root.getJSONObject("result");
            header.setCode(result.optInt("code"));
            header.setRet(result.optInt("ret"));
            header.setMsg(result.optString("msg"));
            header.setCosttime(result.optInt("costtime"));
            return header;
        }
        return null;
    }

    @Override
    public void reportCgiAccessQuality(String cgi, String ip, int ret, int inBytes, int outBytes, int cgiLevel, int maxRetryCount, int retryCount, String error, int serverEid, int totalTime, int dnsTime, int conTime) {
        // Forwards all thirteen metrics unchanged to StatUtil, in the same order.
        StatUtil.reportCgiAccessQuality(cgi, ip, ret, inBytes, outBytes, cgiLevel, maxRetryCount, retryCount, error, serverEid, totalTime, dnsTime, conTime);
    }
}
