/*
 * Builds the video recommendation URL from a cid and vid and turns the JSON reply into a
 * RecommendationData. parse delegates to parseResponse, which copies the header fields of the
 * "data" object and then chooses how to read its "items" array. Type 3 gives picture entries with
 * a time, and every other type gives video entries with image tags. The video item parser can
 * rewrite the data's type while it runs, so the type seen after parsing may differ from the one in
 * the reply.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationRequest extends JsonRequestHandler {
  private static String TAG = "RecommendationRequest";
  private String cid;
  private String vid;

  public RecommendationRequest(String cid, String vid) {
    this.cid = cid;
    this.vid = vid;
  }

  /**
   * Keeps only items whose item_type is 1, 2 or 4, and copies just the fields each of those types
   * uses. Items of any other type have their tags parsed and are then dropped. A type-1 item sets
   * the whole data's type to 1. After each entry a data type of 4 becomes 1, so a type-4 reply
   * with at least one entry ends up as type 1.
   */
  private ArrayList<RecommendationVideo> parseVideoItems(RecommendationData data, JSONObject obj) throws JSONException {
    ArrayList items = new ArrayList();
    JSONArray listArray = obj.optJSONArray("items");
    if(listArray == null) {
      return items;
    } else {
      for(int i = 0; i < listArray.length(); ++i) {
        JSONObject item = listArray.optJSONObject(i);
        RecommendationVideo video = new RecommendationVideo();
        if(RecommendationHelper.isValidField(item, "ott_imgtag")) {
          video.setItems(RecommendationHelper.parseItems(item.getJSONArray("ott_imgtag"), 1));
        }

        if(RecommendationHelper.isValidField(item, "square_imgtag")) {
          video.setSubItems(RecommendationHelper.parseSubItems(item.getJSONArray("square_imgtag"), 1));
        }

        video.setType(item.optInt("item_type"));
        if(video.getType() == 1) {
          video.setCid(item.optString("cid"));
          video.setPicUrl(item.optString("picUrl"));
          video.setTitle(item.optString("title"));
          items.add(video);
          data.setType(1);
        } else if(video.getType() == 2) {
          video.setCid(item.optString("cid"));
          video.setLength(item.optLong("length"));
          video.setVid(item.optString("vid"));
          video.setPicUrl(item.optString("picUrl"));
          video.setTitle(item.optString("title"));
          items.add(video);
        } else if(video.getType() == 4) {
          video.setTid(item.optString("tid"));
          video.setPicUrl(item.optString("picUrl"));
          video.setTitle(item.optString("title"));
          items.add(video);
        }

        if(data.getType() == 4) {
          data.setType(1);
        }
      }

      return items;
    }
  }

  /**
   * Every entry is kept, whatever its type. The reply's "time" string is stored as the topic id,
   * and RecommendationView later passes it to the ad image view together with the picture URL.
   */
  private ArrayList<RecommendationVideo> parseTimedItems(RecommendationData data, JSONObject obj) {
    ArrayList items = new ArrayList();
    JSONArray listArray = obj.optJSONArray("items");
    if(listArray == null) {
      return items;
    } else {
      for(int i = 0; i < listArray.length(); ++i) {
        JSONObject item = listArray.optJSONObject(i);
        RecommendationVideo video = new RecommendationVideo();
        video.setPicUrl(item.optString("picUrl"));
        video.setTitle(item.optString("title"));
        video.setTopicId(item.optString("time"));
        items.add(video);
      }

      return items;
    }
  }

  /**
   * Returns null for an empty string or for a reply without "data". Malformed JSON, or a "data"
   * value that is not an object, throws JSONException. A nonzero header code is only logged, and
   * parsing carries on.
   */
  public RecommendationData parseResponse(String json) throws JSONException {
    if(!TextUtils.isEmpty(json)) {
      JSONObject obj = new JSONObject(json);
      if(!obj.has("data")) {
        return null;
      }

      ResponseDataHeader header = this.parseRespDataHeader(obj);
      if(header != null && header.getCode() != 0) {
        TVCommonLog.e(TAG, "return code is not success");
      }

      JSONObject data = obj.getJSONObject("data");
      RecommendationData recData = new RecommendationData();
      recData.setType(data.optInt("type"));
      recData.setStartTime(data.optLong("startTime"));
      recData.setEndTime(data.optLong("endTime"));
      recData.setSize(data.optInt("size"));
      recData.setTip(data.optString("tip"));
      if(recData.getType() == 3) {
        recData.setItems(this.parseTimedItems(recData, data));
      } else {
        recData.setItems(this.parseVideoItems(recData, data));
      }

      return recData;
    } else {
      return null;
    }
  }

  @Override
  public String getRequstName() {
    return "request_video_recommendation";
  }

  @Override
  protected String makeRequestUrl() {
    String url = "";
    // The request is abandoned only when both ids are missing. If just one is missing, it is still
    // written into the URL as it is, e.g. "cid=null&vid=abc".
    if((this.cid == null || this.cid.isEmpty()) && (this.vid == null || this.vid.isEmpty())) {
      TVCommonLog.e(TAG, "cid and vid is null or empty.");
      return url;
    } else {
      String baseUrl = CoreUrls.VIDEO_RECOMMENDATION_URL;
      // req_num is always sent as 25, whatever the cid or vid.
      url = baseUrl + "cid=" + this.cid + "&vid=" + this.vid + "&req_num=" + "25";
      url = url + "&guid=" + Cocos2dxHelper.getGUID();
      url = url + "&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true);
      TVCommonLog.d(TAG, url);
      return url;
    }
  }

  /**
   * Called by the request framework, and returns a RecommendationData or null.
   */
  @Override
  public Object parse(String json) throws JSONException {
    return this.parseResponse(json);
  }
}
