/*
 * Requests the list of splash cover entries and converts the JSON reply into a SplashCoverList.
 * makeRequestUrl builds the URL from the base address, a fixed JSON format flag and the device
 * suffix, and parse delegates to parseResponse. parseResponse checks the 'ret' code inside
 * 'result' first, then maps each element of data.items to a SplashCover.
 */
package com.tencent.qqlive.core.detail;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.splash.SplashCoverList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashCoverRequest extends JsonRequestHandler {
    @Override
    public String getRequstName()
    {
        return "request_splash_cover";
    }

    @Override
    protected String makeRequestUrl()
    {
        StringBuilder url = new StringBuilder(CoreUrls.SPLASH_COVER_URL);
        // Nothing is inserted between the base URL and 'format=json'; the device suffix is then
        // joined with '&'.
        url.append("format=json");
        url.append("&");
        url.append(DeviceInfo.getUrlSuffix());
        TVCommonLog.d("SplashCoverRequest", "SplashCoverRequest: makeRequestUrl url=" + url.toString());
        return url.toString();
    }

    @Override
    public Object parse(String responseString) throws JSONException
    {
        return parseResponse(responseString);
    }

    /**
     * Returns null for an empty response or a nonzero 'ret'; otherwise returns a SplashCoverList
     * whose covers list may be empty.
     */
    public SplashCoverList parseResponse(String responseString) throws JSONException {
        TVCommonLog.d("SplashCoverRequest", "SplashCoverRequest: parse responseString=" + responseString);
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }

        JSONObject allResponse = new JSONObject(responseString);

        JSONObject result = allResponse.optJSONObject("result");
        int codeValue = result.optInt("ret");
        // A nonzero ret is stored in the inherited mReturnCode before returning null; on success
        // mReturnCode is not touched here.
        if (codeValue != 0) {
            mReturnCode = codeValue;
            TVCommonLog.e("SplashCoverRequest", "SplashCoverRequest: server has some error, errcode=" + codeValue);
            return null;
        }

        JSONObject obj = allResponse.optJSONObject("data");
        int _id;
        int type;
        int minTime;
        int maxTime;
        int showMode;
        long timestamp;
        String url;
        String start_date;
        String end_date;
        String start_time;
        String end_time;

        SplashCoverList list = new SplashCoverList();
        // A missing 'data' object or 'items' array counts as length 0 and gives an empty cover
        // list, not null.
        JSONArray array = obj == null ? null : obj.optJSONArray("items");
        int length = array == null ? 0 : array.length();
        ArrayList<SplashCover> covers = new ArrayList<SplashCover>();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject data_obj = array.optJSONObject(i);

                _id = data_obj.optInt("id");
                type = data_obj.optInt("type");
                url = data_obj.optString("url");
                start_date = data_obj.optString("start_date");
                end_date = data_obj.optString("end_date");
                start_time = data_obj.optString("start_time");
                end_time = data_obj.optString("end_time");
                minTime = data_obj.optInt("min_show_time");
                maxTime = data_obj.optInt("max_show_time");
                timestamp = data_obj.optLong("timestamp");
                showMode = data_obj.optInt("show_mode");

                // Absent fields take the opt defaults of 0 or an empty string, so an item holding
                // only an id still yields a cover.
                SplashCover cover = new SplashCover(_id, type, url, start_date, end_date, start_time, end_time, minTime,
                        maxTime, timestamp, showMode);
                covers.add(cover);
            }
        } else {
            TVCommonLog.i("SplashCoverRequest", "SplashCoverRequest: items is null");
        }

        // The covers list is set even when empty, so an empty list marks a successful reply with
        // no items, unlike the null returns above.
        list.setCovers(covers);

        return list;
    }
}
