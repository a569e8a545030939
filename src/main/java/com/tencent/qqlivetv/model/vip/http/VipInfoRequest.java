/*
 * Fetches the user's VIP membership records, selecting URL type 0 in VipBaseRequest, and parses
 * data.vip_infos into a list of VipInfo, one per entry. A null or empty body, or one without data,
 * gives null. A non-zero header code is logged and stored in mReturnCode without stopping the
 * parse.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoRequest extends VipBaseRequest<ArrayList<VipInfo>> {
    public static final String TAG = VipInfoRequest.class.getSimpleName();

    public VipInfoRequest() {
        super();
        // Type 0 builds the URL from VIP_INFO_URL with the accesstoken parameter.
        mVipDataType = 0;
    }

    @Override
    public ArrayList<VipInfo> parse(String reponse) throws JSONException {
        TVCommonLog.d(TAG, "VipInfoRequest parse reponse=" + reponse);
        if (!TextUtils.isEmpty(reponse)) {
            JSONObject jsonObject = new JSONObject(reponse);

            ResponseDataHeader responseDataHeader = parseRespDataHeader(jsonObject);

            if (responseDataHeader != null) {

                mReturnCode = responseDataHeader.getCode();  //设置返回码

                if (responseDataHeader.getCode() != 0)
                    TVCommonLog.e(TAG, "return code is not success");
            }

            // Once data exists, vip_infos is required, and getJSONArray throws if it is absent.
            if (jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray array = dataObject.getJSONArray("vip_infos");

                ArrayList<VipInfo> result = new ArrayList<VipInfo>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject objectstatus = array.getJSONObject(i);
                    VipInfo vipInfo = new VipInfo();
                    // The ten fields from vip_bid to isRenewal are required. start and end are
                    // read as int, while start_s and end_s are read as separate strings.
                    vipInfo.vip_bid = objectstatus.getInt("vip_bid");
                    vipInfo.isVip = objectstatus.getBoolean("isVip");
                    vipInfo.start = objectstatus.getInt("start");
                    vipInfo.end = objectstatus.getInt("end");
                    vipInfo.isOpended = objectstatus.getBoolean("isOpended");
                    vipInfo.start_s = objectstatus.getString("start_s");
                    vipInfo.end_s = objectstatus.getString("end_s");
                    vipInfo.isBasic = objectstatus.getBoolean("isBasic");
                    vipInfo.bidtype = objectstatus.getInt("bidtype");
                    vipInfo.isRenewal = objectstatus.getBoolean("isRenewal");
                    // highlight and show_end_s are optional and read together. If highlight is
                    // missing, neither is set; if only show_end_s is missing, highlight keeps its
                    // value. The entry is added either way.
                    try {
                        vipInfo.highlight = objectstatus.getBoolean("highlight");
                        vipInfo.show_end_s = objectstatus.getString("show_end_s");
                    } catch (Exception e) {
                    }
                    result.add(vipInfo);
                }

                return result;
            }
        }
        return null;
    }

    @Override
    public String getRequstName() {
        return "request_vip_info";
    }
}
