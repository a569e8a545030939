/*
 * Fetches the viewing-history list from the cloud service and parses the JSON reply into a
 * CloudResponse, using the same checks as the follow request. The request type, page size and
 * video list feed CloudDataWrapper.buildParams. The URL is always the view-history URL plus the
 * device suffix and getQAS(), whatever the login state. parse delegates to parseResponse, which
 * decodes each "viewInfo" entry with CloudDataWrapper.parseVideoInfo.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudHistoryRequest extends JsonRequestHandler
{
  private CloudRequestType.cloudRequestType requestType;
  private ArrayList<VideoInfo> videoList;
  private int pageSize;

  public CloudHistoryRequest(CloudRequestType.cloudRequestType paramCloudRequestType, int paramInt, ArrayList<VideoInfo> paramArrayList)
  {
    requestType = paramCloudRequestType;
    videoList = paramArrayList;
    pageSize = paramInt;
  }

  /**
   * Returns null only for an empty body. A nonzero "ret" returns at once, with errCode still at
   * its default of -1. A nonzero "errcode" returns with the code and message. A total of 0 returns
   * with videoList null. Missing required keys or bad JSON throw JSONException rather than
   * returning.
   */
  public CloudResponse parseResponse(String paramString) throws JSONException
  {
    if (TextUtils.isEmpty(paramString))
    {
      TVCommonLog.e("CloudHistoryRequest", "CloudHistoryRequest::onResponse null");
      return null;
    }
    TVCommonLog.d("CloudHistoryRequest", "CloudHistoryRequest::onResponse paramString : " + paramString);
    CloudResponse localCloudResponse = new CloudResponse();
    JSONObject localJSONObject = new JSONObject(paramString);
    localCloudResponse.ret = localJSONObject.getInt("ret");
    if (localCloudResponse.ret != 0)
      return localCloudResponse;
    localCloudResponse.errCode = localJSONObject.getInt("errcode");
    localCloudResponse.errMsg = localJSONObject.getString("errmsg");
    if (localCloudResponse.errCode != 0)
    {
      TVCommonLog.d("CloudHistoryRequest", "CloudHistoryRequest::onResponse errcode : " + localCloudResponse.errCode + "errmsg : " + localCloudResponse.errMsg);
      return localCloudResponse;
    }
    localCloudResponse.total = localJSONObject.optInt("total");
    // optString yields "" when "timestamp" is absent, so after this step the timestamp is a
    // string, not null.
    localCloudResponse.timestamp = localJSONObject.optString("timestamp");
    if (localCloudResponse.total == 0)
    {
      TVCommonLog.d("CloudHistoryRequest", "CloudHistoryRequest::onResponse succeed total == 0");
      return localCloudResponse;
    }
    // A total above zero with no "viewInfo" key still succeeds and leaves videoList null.
    if (localJSONObject.has("viewInfo"))
    {
      JSONArray localJSONArray = localJSONObject.getJSONArray("viewInfo");
      int i = localJSONArray.length();
      ArrayList localArrayList = new ArrayList();
      int j = 0;
      while (j < i)
      {
        VideoInfo localVideoInfo = CloudDataWrapper.parseVideoInfo(localJSONArray.getJSONObject(j));
        localArrayList.add(localVideoInfo);
        j += 1;
      }
      localCloudResponse.videoList = localArrayList;
    }
    TVCommonLog.d("CloudHistoryRequest", "CloudHistoryRequest::onResponse succeed");
    return localCloudResponse;
  }

  @Override
  protected Map<String, String> getParams()
  {
    return CloudDataWrapper.buildParams(videoList, requestType, pageSize);
  }

  @Override
  public String getRequstName()
  {
    // The type is appended so each request type is identified and logged under its own name.
    return "CloudHistoryRequest" + requestType;
  }

  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(CloudDataWrapper.getViewHistoryUrl());
    localStringBuilder.append("&");
    localStringBuilder.append(DeviceInfo.getUrlSuffix());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    TVCommonLog.d("CloudHistoryRequest", "makeRequestUrl=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  @Override
  public Object parse(String paramString) throws JSONException
  {
    return parseResponse(paramString);
  }
}
