/*
 * Fetches the channel list from the URL given at construction and parses the JSON reply into
 * ChannelListData. The reply must carry result.ret, and only ret 0 yields data, taken from the
 * data field. Any other code is kept in the inherited type field, and every failure path returns
 * null.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

import org.json.JSONObject;

public class ChannelsRequest extends RequestBase<ChannelListData> {

    @Override
    public ChannelListData parseResult(String responseString) {

        ChannelListData data = null;

        if (null != responseString) {
            TVCommonLog.i("RotateDataChannelsRequest", "ChannelsData responseString=" + responseString);

            try {
                JSONObject jsonObj = new JSONObject(responseString);
                // A missing result object or ret field returns null without touching type.
                if (!jsonObj.has("result"))
                    return data;
                if (!jsonObj.getJSONObject("result").has("ret"))
                    return data;
                int ret = jsonObj.getJSONObject("result").getInt("ret");
                if (ret == 0) {
                    // The data field is read as a string, parsed, and also kept verbatim as extra
                    // info on the parsed object.
                    String dataString = jsonObj.getString("data");
                    data = ChannelListData.parse(dataString);
                    if (null != data) {
                        data.setExtraInfo(dataString);
                    }
                } else {
                    // For example, ret 3 leaves data null and type set to 3.
                    type = ret; // retcode != 0, error
                }
            } catch (Exception e) {
                TVCommonLog.e("RotateDataChannelsRequest", "ChannelsData parse " + e.getMessage());
            }
        }
        return data;
    }

    @Override
    protected String buildUrl() {
        return url;
    }

    public ChannelsRequest(String url) {
        this.url = url;
    }

    private String url;
}
