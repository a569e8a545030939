/*
 * Turns the JSON body of the VIP show request into a list of VipShowData goods entries. Along the
 * way it stores the header's return code in mReturnCode. The constructor sets mVipDataType to 1
 * and getRequstName supplies the request name; those fields and parseRespDataHeader are inherited
 * from VipBaseRequest.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipShowRequest extends VipBaseRequest<ArrayList<VipShowData>> {
    public static final String TAG = VipShowRequest.class.getSimpleName();

    public VipShowRequest() {
        mVipDataType = 1;
    }

    @Override
    public String getRequstName() {
        return "request_vip_show";
    }

    @Override
    public ArrayList<VipShowData> parse(String reponse) throws JSONException {
        TVCommonLog.d(TAG, "VipShowRequest parse reponse=" + reponse);
        if (!TextUtils.isEmpty(reponse)) {
            JSONObject jsonObj  = new JSONObject(reponse);
            ResponseDataHeader respDataHeader = parseRespDataHeader(jsonObj);
            // When no header comes back, mReturnCode keeps whatever value it had before.
            if (respDataHeader != null) {
                mReturnCode = respDataHeader.getCode();
                if (respDataHeader.getCode() != 0) {
                    TVCommonLog.e(TAG, "return code is not success");
                }
            }

            if (jsonObj.has("data")) {
                ArrayList<VipShowData> list = new ArrayList<>();
                JSONObject objdata = jsonObj.getJSONObject("data");
                JSONArray arraygoods = objdata.getJSONArray("goods");
                for (int i = 0; i < arraygoods.length(); ++i) {
                    JSONObject goodsObj = arraygoods.getJSONObject(i);
                    VipShowData data = new VipShowData();
                    data.bid = goodsObj.getInt("vip_bid");
                    data.picurl = goodsObj.getString("pic_url");
                    data.payurl = goodsObj.getString("pay_url");
                    data.toast = goodsObj.getString("toast");
                    data.clickaction = goodsObj.getInt("click_action");
                    data.pictype = goodsObj.getInt("pic_type");

                    // Each goods entry must carry a nested targetinfo object holding the jump
                    // parameter and type; like the other fields, it is required.
                    JSONObject targetinfo = goodsObj.getJSONObject("targetinfo");
                    data.targeturl = targetinfo.getString("strNextParam");
                    data.targettype = targetinfo.getInt("nextType");
                    list.add(data);
                }
                return list;
            }
        }
        return null;
    }
}
