/*
 * Fetches VIP icon data, selecting URL type 3 in VipBaseRequest, and parses the data.icons array
 * into a list of VipIconData, one per entry.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipIconRequest extends VipBaseRequest<ArrayList<VipIconData>> {
    public static final String TAG = VipIconRequest.class.getSimpleName();

    public VipIconRequest() {
        super();
        mVipDataType = 3;
    }

    @Override
    public ArrayList<VipIconData> parse(String reponse) throws JSONException {
        TVCommonLog.d(TAG, "VipIconRequest parse reponse=" + reponse);
        // A null or empty body, or one without a data object, yields null rather than an empty
        // list. A non-zero header code is logged and kept in mReturnCode without stopping the
        // parse.
        if (!TextUtils.isEmpty(reponse)) {
            JSONObject jsonObject = new JSONObject(reponse);

            ResponseDataHeader responseDataHeader = parseRespDataHeader(jsonObject);

            if (responseDataHeader != null) {

                mReturnCode = responseDataHeader.getCode();  //设置返回码

                if (responseDataHeader.getCode() != 0)
                    TVCommonLog.e(TAG, "return code is not success");
            }

            if (jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // Once data exists, icons is required, and getJSONArray throws if it is absent.
                JSONArray array = dataObject.getJSONArray("icons");

                ArrayList<VipIconData> result = new ArrayList<VipIconData>();

                // All four keys are required for each icon, so one malformed entry throws
                // JSONException out of parse. An empty icons array gives an empty list.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject objectstatus = array.getJSONObject(i);
                    VipIconData vipIconData = new VipIconData();
                    vipIconData.bidtype = objectstatus.getInt("bidtype");
                    vipIconData.icon_on = objectstatus.getString("icon_on");
                    vipIconData.icon_off = objectstatus.getString("icon_off");
                    vipIconData.channel_type = objectstatus.getInt("channel_type");
                    result.add(vipIconData);
                }

                return result;
            }
        }
        return null;
    }

    @Override
    public String getRequstName() {
        return "request_vip_icon";
    }
}
