/*
 * Holds one advertisement parsed from a JSON string and converts it into other forms. parseAdData
 * fills the public fields from the JSON and returns the same object, so calls can be chained.
 * toProperties and getTargetType then read those fields, so they reflect the last successful
 * parse, or the field defaults if no parse has succeeded.
 */
package com.lanvenex.statusbarbase.data;

import android.text.TextUtils;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据
 */
public class AdvertisementData {
    // 广告参数
    public String path = "";
    public String action = "";
    public int type = 0;
    public String oid = "";
    public int time = 0;
    public String json = "";
    public int splashTime = 0;

    /**
     * 解析广告json数据
     */
    public AdvertisementData parseAdData(String json) {
        StatusBarLog.i("AdvertisementData", " parseAdData=" + json);
        // Only the JSONObject constructor can throw here, because the opt getters return defaults
        // for missing keys (an empty string or 0). Malformed input therefore leaves every field
        // unchanged, including json.
        try {
            JSONObject jsonObject = new JSONObject(json);
            path = jsonObject.optString("path");
            action = jsonObject.optString("action");
            type = jsonObject.optInt("type");
            oid = jsonObject.optString("oid");
            time = jsonObject.optInt("time");
            splashTime = jsonObject.optInt("splashtime");
            this.json = json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    // 获取广告原始json数据
    public String getJson() {
        return json;
    }

    /**
     * 转换成专用广告数据
     */
    public Properties toProperties() {
        Properties pro = new Properties();
        pro.put("adoid", oid);
        pro.put("adtype", type);
        pro.put("adaction", action);
        pro.put("adtime", time);
        pro.put("adsplashtime", splashTime);
        String id = "cover_id=";
        String vid = "video_id=";
        int index = -1;
        int vIndex = -1;
        // Ids are extracted only when type is non-zero. Example: action
        // "a?cover_id=12&video_id=34" gives adcid "12" (the text after "cover_id=", cut at the
        // first "&") and advid "34".
        if (action != null && type != 0) {
            index = action.indexOf(id);
            vIndex = action.indexOf(vid);
            if (index >= 0 && action.length() > index + id.length()) {
                String cid = action.substring(index + id.length());
                if (cid != null && cid.indexOf("&") > -1) {
                    cid = cid.substring(0, cid.indexOf("&"));
                }
                pro.put("adcid", cid);
            }
            if (vIndex >= 0 && action.length() > vIndex + id.length()) {
                String videoId = action.substring(vIndex + vid.length());
                if (videoId != null && videoId.indexOf("&") > -1) {
                    videoId = videoId.substring(0, videoId.indexOf("&"));
                }
                pro.put("advid", videoId);
            }
        }
        return pro;
    }

    public String getTargetType() {
        String type = "";
        // An empty action gives "". For a non-zero type the "action=1" test runs before the
        // "action=7" test, so an action containing both is reported as detailpage.
        if (!TextUtils.isEmpty(action)) {
            if (this.type == 0) {// 网页
                type = "h5page";
            } else {
                if (action.contains("action=1")) {
                    type = "detailpage";
                } else if (action.contains("action=7")) {
                    type = "player";
                } else {
                    type = "unknow";
                }
            }
        }
        return type;
    }

}
