/*
 * Turns a request type, a page index and an optional VideoInfo list into the form parameters for
 * the cloud history, follow and child-history endpoints, and turns reply JSON objects back into
 * VideoInfo. buildParams calls buildRequestJson, which uses getOperateType to choose one of three
 * JSON builders; each builder maps the request type to a numeric cmd. The three item parsers share
 * parseSquareTags and parseOttTags, and the history parser also derives a day-start time through
 * toDayStartTimestamp. The URL getters join the configured scheme and domain with fixed paths. All
 * members are static and keep no state between calls.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDataWrapper
{
  // Truncates a view time in seconds to the start of its day, in seconds.
  private static int toDayStartTimestamp(int paramInt)
  {
    long l1 = 0L;
    // Formatting and parsing both use the default time zone, so the result is local midnight; with
    // a UTC zone, 90061 (one day, one hour, one minute, one second) becomes 86400.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    long l2 = paramInt;
    try
    {
      l1 = localSimpleDateFormat.parse(localSimpleDateFormat.format(new Date(l2 * 1000L))).getTime();
    }
    catch (Throwable localThrowable)
    {
      TVCommonLog.e("CloudDataWrapper", "convertFromViewTimeToDateTime ParseException:" + localThrowable.getMessage());
    }
    return (int)(l1 / 1000L);
  }

  /**
   * Each of the fourteen request types has a case here; buildRequestJson relies on this grouping
   * to pick its builder.
   */
  public static CloudRequestType.cloudOperateType getOperateType(CloudRequestType.cloudRequestType paramRequestType)
  {
    switch (paramRequestType)
    {
    case CLOUD_REQUEST_HISTORY_ADD:
    case CLOUD_REQUEST_HISTORY_DEL:
    case CLOUD_REQUEST_HISTORY_CLEAN:
    case CLOUD_REQUEST_HISTORY_CONTINUE:
    case CLOUD_REQUEST_HISTORY_GETLIST:
    case CLOUD_REQUEST_HISTORY_GETALL:
      return CloudRequestType.cloudOperateType.CLOUD_REQUEST_HISTORY;
    case CLOUD_REQUEST_FOLLOW_ADD:
    case CLOUD_REQUEST_FOLLOW_CANCEL:
    case CLOUD_REQUEST_FOLLOW_CLEAN:
    case CLOUD_REQUEST_FOLLOW_GETLIST:
    case CLOUD_REQUEST_FOLLOW_VERIFY:
    case CLOUD_REQUEST_FOLLOW_SYNC:
      return CloudRequestType.cloudOperateType.CLOUD_REQUEST_FOLLOW;
    case CLOUD_REQUEST_HISTORY_CHILD_ADD:
    case CLOUD_REQUEST_HISTORY_CHILD_SYNC:
      return CloudRequestType.cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY;
    default:
      return null;
    }
  }

  /**
   * Absent keys become empty strings or 0 rather than throwing. The time is read from viewTime in
   * camel case, unlike parseHistoryVideoInfo.
   */
  public static VideoInfo parseVideoInfo(JSONObject paramJSONObject)
  {
    VideoInfo localVideoInfo = new VideoInfo();
    localVideoInfo.columnid = paramJSONObject.optString("columnid");
    localVideoInfo.c_cover_id = paramJSONObject.optString("c_cover_id");
    localVideoInfo.c_title = paramJSONObject.optString("c_title");
    localVideoInfo.c_second_title = paramJSONObject.optString("c_second_title");
    localVideoInfo.tv_imgtag = paramJSONObject.optString("tv_imgtag");
    localVideoInfo.c_ep_num = paramJSONObject.optString("c_ep_num");
    localVideoInfo.c_publish_date = paramJSONObject.optString("c_publish_date");
    localVideoInfo.c_pic3_url = paramJSONObject.optString("c_pic3_url");
    localVideoInfo.c_pic_url = paramJSONObject.optString("c_pic_url");
    localVideoInfo.c_type = paramJSONObject.optString("c_type");
    localVideoInfo.v_vid = paramJSONObject.optString("v_vid");
    localVideoInfo.v_title = paramJSONObject.optString("v_title");
    localVideoInfo.v_imgtag = paramJSONObject.optString("v_imgtag");
    localVideoInfo.v_tl = paramJSONObject.optString("v_tl");
    localVideoInfo.v_time = paramJSONObject.optString("v_time");
    localVideoInfo.viewTime = (paramJSONObject.optInt("viewTime"));
    localVideoInfo.c_episode = (paramJSONObject.optString("c_episode"));
    localVideoInfo.c_timelong = (paramJSONObject.optString("c_timelong"));
    localVideoInfo.matchid = (paramJSONObject.optString("matchid"));
    localVideoInfo.competitionid = (paramJSONObject.optString("competitionid"));
    localVideoInfo.cateid = (paramJSONObject.optString("cateid"));
    localVideoInfo.squareTags = parseSquareTags(paramJSONObject);
    localVideoInfo.ottTags = parseOttTags(paramJSONObject);
    return localVideoInfo;
  }

  /**
   * Each URL getter joins the configured scheme and video domain with a fixed path that already
   * opens the query, so callers append more parameters with &.
   */
  public static String getFollowUrl()
  {
    return GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/pivos-tvbin/follow/followvideo?tv_cgi_ver=2.0";
  }

  /**
   * A type with no category leaves the empty string, which is logged and then sent as reqjson.
   */
  public static String buildRequestJson(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramRequestType, int paramInt)
  {
    String str = "";
    if (getOperateType(paramRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_HISTORY) {
      str = buildHistoryJson(paramArrayList, paramRequestType, paramInt);
    } else if (getOperateType(paramRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_FOLLOW) {
      str = buildFollowJson(paramArrayList, paramRequestType, paramInt);
    } else if (getOperateType(paramRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY) {
      str = buildChildHistoryJson(paramArrayList, paramRequestType, paramInt);
    }
    TVCommonLog.d("CloudDataWrapper", "reqToJson = " + str);
    return str;
  }

  /**
   * Reads square_imgtag into SquareTag items, taking the picture URL from the param key. A missing
   * array gives an empty list. A non-object element throws inside the loop; the error is logged
   * and the tags parsed before it are still returned.
   */
  public static ArrayList<SquareTag> parseSquareTags(JSONObject paramJSONObject)
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      JSONArray localJSONArray = paramJSONObject.optJSONArray("square_imgtag");
      if (localJSONArray != null) {
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          SquareTag localSquareTag = new SquareTag();
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          localSquareTag.width = localJSONObject.optInt("width");
          localSquareTag.height = localJSONObject.optInt("height");
          localSquareTag.strPicUrl = localJSONObject.optString("param");
          localArrayList.add(localSquareTag);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      TVCommonLog.e("CloudDataWrapper", "readSquareTagJson JSONException : " + localJSONException.getMessage());
    }
    return localArrayList;
  }

  /**
   * Produces the form fields for any cloud request: fixed consumer key, pf and platform values,
   * the device GUID, and the request body as a JSON string under reqjson.
   */
  public static Map<String, String> buildParams(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramRequestType, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("oauth_consumer_key", "YOUR_OAUTH_CONSUMER_KEY");
    localHashMap.put("pf", "qzone");
    localHashMap.put("platform", "8");
    localHashMap.put("guid", Cocos2dxHelper.getGUID());
    localHashMap.put("reqjson", buildRequestJson(paramArrayList, paramRequestType, paramInt));
    return localHashMap;
  }

  /**
   * Follow items take the column from c_column_id, while the other parsers read columnid.
   */
  public static VideoInfo parseFollowVideoInfo(JSONObject paramJSONObject)
  {
    VideoInfo localVideoInfo = new VideoInfo();
    localVideoInfo.columnid = paramJSONObject.optString("c_column_id");
    localVideoInfo.c_cover_id = paramJSONObject.optString("c_cover_id");
    localVideoInfo.pid = paramJSONObject.optString("pid");
    // A non-empty pid sets iSubType to 2; otherwise iSubType keeps its default.
    if (!TextUtils.isEmpty(localVideoInfo.pid)) {
      localVideoInfo.iSubType = 2;
    }
    localVideoInfo.c_title = paramJSONObject.optString("c_title");
    localVideoInfo.c_second_title = paramJSONObject.optString("c_second_title");
    localVideoInfo.tv_imgtag = paramJSONObject.optString("tv_imgtag");
    localVideoInfo.c_outsite_episode = paramJSONObject.optString("c_outsite_episode");
    localVideoInfo.c_pic3_url = paramJSONObject.optString("c_pic3_url");
    localVideoInfo.c_pic_url = paramJSONObject.optString("c_pic_url");
    localVideoInfo.c_publish_date = paramJSONObject.optString("c_publish_date");
    localVideoInfo.c_type = paramJSONObject.optString("c_type");
    localVideoInfo.v_vid = paramJSONObject.optString("v_vid");
    localVideoInfo.v_title = paramJSONObject.optString("v_title");
    localVideoInfo.v_imgtag = paramJSONObject.optString("v_imgtag");
    localVideoInfo.v_tl = paramJSONObject.optString("v_tl");
    localVideoInfo.v_time = paramJSONObject.optString("v_time");
    localVideoInfo.redpoint = paramJSONObject.optString("redpoint");
    int i = paramJSONObject.optInt("follow_time");
    int j = paramJSONObject.optInt("update_time");
    // viewTime gets the later of follow_time and update_time, e.g. 100 and 250 give 250; a missing
    // value counts as 0.
    if (i > j) {
      j = i;
    }
    localVideoInfo.viewTime = j;
    localVideoInfo.squareTags = parseSquareTags(paramJSONObject);
    localVideoInfo.ottTags = parseOttTags(paramJSONObject);
    return localVideoInfo;
  }

  public static String getFollowVideoUrl()
  {
    return GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/v3/video/follow_video?tv_cgi_ver=2.0";
  }

  /**
   * Builds reqjson for the plain history endpoint with 100 items per page and the current time in
   * whole seconds.
   */
  public static String buildHistoryJson(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramRequestType, int paramInt)
  {
    JSONObject localJSONObject = new JSONObject();
    int i = 0;
    // cmd follows the history constants in declared order, ADD 1 through GETALL 6; any other type
    // leaves cmd at 0.
    switch (paramRequestType)
    {
    case CLOUD_REQUEST_HISTORY_ADD:
      i = 1;
      break;
    case CLOUD_REQUEST_HISTORY_DEL:
      i = 2;
      break;
    case CLOUD_REQUEST_HISTORY_CLEAN:
      i = 3;
      break;
    case CLOUD_REQUEST_HISTORY_CONTINUE:
      i = 4;
      break;
    case CLOUD_REQUEST_HISTORY_GETLIST:
      i = 5;
      break;
    case CLOUD_REQUEST_HISTORY_GETALL:
      i = 6;
      break;
    default:
      break;
    }
    try
    {
      localJSONObject.put("cmd", i);
      localJSONObject.put("ostype", 8);
      localJSONObject.put("appVer", Cocos2dxHelper.getAppVersion());
      localJSONObject.put("pageid", paramInt);
      localJSONObject.put("pagenum", 100);
      long l = System.currentTimeMillis();
      localJSONObject.put("timeStamp", l / 1000L);
      // A null list omits viewInfo, while an empty list sends an empty array. viewTime is sent as
      // a string.
      if (paramArrayList != null)
      {
        JSONArray localJSONArray = new JSONArray();
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
          VideoInfo localVideoInfo = (VideoInfo)localIterator.next();
          JSONObject localJSONObject2 = new JSONObject();
          localJSONObject2.put("columnid", localVideoInfo.columnid);
          localJSONObject2.put("cid", localVideoInfo.c_cover_id);
          localJSONObject2.put("vid", localVideoInfo.v_vid);
          localJSONObject2.put("strTime", localVideoInfo.v_time);
          localJSONObject2.put("viewTime", String.valueOf(localVideoInfo.viewTime));
          localJSONObject2.put("iHD", localVideoInfo.iHD);
          localJSONArray.put(localJSONObject2);
        }
        localJSONObject.put("viewInfo", localJSONArray);
      }
    }
    catch (JSONException localJSONException)
    {
      TVCommonLog.e("CloudDataWrapper", "historyReqToJson JSONException : " + localJSONException.getMessage());
    }
    return localJSONObject.toString();
  }

  /**
   * Works like parseSquareTags on ott_imgtag, mapping position to tagImageTyp and picUrl to
   * strPicUrl; a missing array gives an empty list.
   */
  public static ArrayList<OttTagImage> parseOttTags(JSONObject paramJSONObject)
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      JSONArray localJSONArray = paramJSONObject.optJSONArray("ott_imgtag");
      if (localJSONArray != null) {
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          OttTagImage localOttTagImage = new OttTagImage();
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          localOttTagImage.tagImageTyp = localJSONObject.optInt("position");
          localOttTagImage.width = localJSONObject.optInt("width");
          localOttTagImage.height = localJSONObject.optInt("height");
          localOttTagImage.strPicUrl = localJSONObject.optString("picUrl");
          localArrayList.add(localOttTagImage);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      TVCommonLog.e("CloudDataWrapper", "readSquareTagJson JSONException : " + localJSONException.getMessage());
    }
    return localArrayList;
  }

  /**
   * Parses one viewdata item of a history reply. It reads viewtime in lower case and adds redpoint
   * and view_vid_long. datetime is derived from viewTime, so items watched on the same local day
   * share one value; a missing viewtime gives the day start of epoch second 0.
   */
  public static VideoInfo parseHistoryVideoInfo(JSONObject paramJSONObject)
  {
    VideoInfo localVideoInfo = new VideoInfo();
    localVideoInfo.columnid = paramJSONObject.optString("columnid");
    localVideoInfo.c_cover_id = paramJSONObject.optString("c_cover_id");
    localVideoInfo.c_title = paramJSONObject.optString("c_title");
    localVideoInfo.c_second_title = paramJSONObject.optString("c_second_title");
    localVideoInfo.tv_imgtag = paramJSONObject.optString("tv_imgtag");
    localVideoInfo.c_ep_num = paramJSONObject.optString("c_ep_num");
    localVideoInfo.c_publish_date = paramJSONObject.optString("c_publish_date");
    localVideoInfo.c_pic3_url = paramJSONObject.optString("c_pic3_url");
    localVideoInfo.c_pic_url = paramJSONObject.optString("c_pic_url");
    localVideoInfo.c_type = paramJSONObject.optString("c_type");
    localVideoInfo.v_vid = paramJSONObject.optString("v_vid");
    localVideoInfo.v_title = paramJSONObject.optString("v_title");
    localVideoInfo.v_imgtag = paramJSONObject.optString("v_imgtag");
    localVideoInfo.v_tl = paramJSONObject.optString("v_tl");
    localVideoInfo.v_time = paramJSONObject.optString("v_time");
    localVideoInfo.viewTime = (paramJSONObject.optInt("viewtime"));
    localVideoInfo.redpoint = (paramJSONObject.optString("redpoint"));
    localVideoInfo.view_vid_long = (paramJSONObject.optInt("view_vid_long"));
    localVideoInfo.datetime = (toDayStartTimestamp(localVideoInfo.viewTime));
    localVideoInfo.squareTags = parseSquareTags(paramJSONObject);
    localVideoInfo.ottTags = parseOttTags(paramJSONObject);
    return localVideoInfo;
  }

  public static String getViewHistoryUrl()
  {
    return GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/v3/video/view_history?tv_cgi_ver=2.0";
  }

  /**
   * Builds reqjson for the follow endpoint with 50 items per page, inlistflag and lastreqtime both
   * 0, the app version code instead of the version, and the GUID repeated inside the JSON.
   */
  public static String buildFollowJson(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramRequestType, int paramInt)
  {
    JSONObject localJSONObject = new JSONObject();
    int i = 0;
    // cmd maps the follow constants in declared order, ADD 1 through SYNC 6, and any other type to
    // 0.
    switch (paramRequestType)
    {
    case CLOUD_REQUEST_FOLLOW_ADD:
      i = 1;
      break;
    case CLOUD_REQUEST_FOLLOW_CANCEL:
      i = 2;
      break;
    case CLOUD_REQUEST_FOLLOW_CLEAN:
      i = 3;
      break;
    case CLOUD_REQUEST_FOLLOW_GETLIST:
      i = 4;
      break;
    case CLOUD_REQUEST_FOLLOW_VERIFY:
      i = 5;
      break;
    case CLOUD_REQUEST_FOLLOW_SYNC:
      i = 6;
      break;
    default:
      break;
    }
    try
    {
      localJSONObject.put("pageid", paramInt);
      localJSONObject.put("pagenum", 50);
      localJSONObject.put("inlistflag", 0);
      localJSONObject.put("lastreqtime", 0);
      localJSONObject.put("cmd", i);
      localJSONObject.put("ostype", 8);
      localJSONObject.put("appVer", Cocos2dxHelper.getAppVersionCode());
      localJSONObject.put("guid", Cocos2dxHelper.getGUID());
      // Entries go under vidlist with cid, vid, columnid and pid only; no view times are sent.
      if (paramArrayList != null)
      {
        JSONArray localJSONArray = new JSONArray();
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
          VideoInfo localVideoInfo = (VideoInfo)localIterator.next();
          JSONObject localJSONObject2 = new JSONObject();
          localJSONObject2.put("cid", localVideoInfo.c_cover_id);
          localJSONObject2.put("vid", localVideoInfo.v_vid);
          localJSONObject2.put("columnid", localVideoInfo.columnid);
          localJSONObject2.put("pid", localVideoInfo.pid);
          localJSONArray.put(localJSONObject2);
        }
        localJSONObject.put("vidlist", localJSONArray);
      }
    }
    catch (JSONException localJSONException)
    {
      TVCommonLog.e("CloudDataWrapper", "followReqToJson JSONException : " + localJSONException.getMessage());
    }
    return localJSONObject.toString();
  }

  public static String getChildViewHistoryUrl()
  {
    return GlobalCompileConfig.getSecureScheme() + "://" + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/view/child_view_history?tv_cgi_ver=2.0";
  }

  /**
   * Builds reqjson for the child endpoint with childmode 1, 50 items per page and the current time
   * in seconds.
   */
  public static String buildChildHistoryJson(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramRequestType, int paramInt)
  {
    JSONObject localJSONObject = new JSONObject();
    int i = 0;
    int j;
    // ADD gives cmd 7 with nowviewflag 0, SYNC gives cmd 8 with nowviewflag 1, and any other type
    // gives cmd 0 with nowviewflag 0.
    switch (paramRequestType)
    {
    case CLOUD_REQUEST_HISTORY_CHILD_ADD:
      j = 7;
      break;
    case CLOUD_REQUEST_HISTORY_CHILD_SYNC:
      i = 1;
      j = 8;
      break;
    default:
      j = 0;
      break;
    }
    try
    {
      localJSONObject.put("cmd", j);
      localJSONObject.put("ostype", 8);
      localJSONObject.put("appVer", Cocos2dxHelper.getAppVersion());
      localJSONObject.put("pageid", paramInt);
      localJSONObject.put("pagenum", 50);
      localJSONObject.put("timeStamp", System.currentTimeMillis() / 1000L);
      localJSONObject.put("childmode", 1);
      localJSONObject.put("nowviewflag", i);
      // Unlike buildHistoryJson, each entry sends v_time as strTimeOffset and the sort field as
      // viewfraq, and no strTime key.
      if (paramArrayList != null)
      {
        JSONArray localJSONArray = new JSONArray();
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
          VideoInfo localVideoInfo = (VideoInfo)localIterator.next();
          JSONObject localJSONObject2 = new JSONObject();
          localJSONObject2.put("columnid", localVideoInfo.columnid);
          localJSONObject2.put("cid", localVideoInfo.c_cover_id);
          localJSONObject2.put("vid", localVideoInfo.v_vid);
          localJSONObject2.put("viewTime", String.valueOf(localVideoInfo.viewTime));
          localJSONObject2.put("iHD", localVideoInfo.iHD);
          localJSONObject2.put("strTimeOffset", localVideoInfo.v_time);
          localJSONObject2.put("viewfraq", localVideoInfo.sort);
          localJSONArray.put(localJSONObject2);
        }
        localJSONObject.put("viewInfo", localJSONArray);
      }
    }
    catch (JSONException localJSONException)
    {
      TVCommonLog.e("CloudDataWrapper", "historyReqToJson JSONException : " + localJSONException.getMessage());
    }
    return localJSONObject.toString();
  }
}
