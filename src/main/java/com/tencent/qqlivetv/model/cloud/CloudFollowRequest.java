/*
 * Fetches the user's followed-video list from the cloud service and parses the JSON reply into a
 * CloudResponse. The request type, page size and video list given at construction are handed to
 * CloudDataWrapper.buildParams by getParams. makeRequestUrl picks one of two base URLs by login
 * state, then appends the device suffix and getQAS(). parse, the framework hook, delegates to
 * parseResponse, which decodes each "vidlist" entry with CloudDataWrapper.parseFollowVideoInfo.
 */
package com.tencent.qqlivetv.model.cloud;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudFollowRequest extends JsonRequestHandler
{
  /**
   * Chosen by the caller; it selects the parameters CloudDataWrapper builds and is appended to the
   * request name.
   */
  private CloudRequestType.cloudRequestType requestType;
  private ArrayList<VideoInfo> videoList;
  private int pageSize;

  public CloudFollowRequest(CloudRequestType.cloudRequestType paramCloudRequestType, int paramInt, ArrayList<VideoInfo> paramArrayList)
  {
    requestType = paramCloudRequestType;
    videoList = paramArrayList;
    pageSize = paramInt;
  }

  /**
   * Checks run in this order. An empty body gives null. A nonzero "ret" gives a response with only
   * ret set, so errCode keeps its default of -1. A nonzero "errcode" gives ret, errCode and
   * errMsg. A total of 0 gives a response whose videoList is null. A missing "ret", "errcode" or
   * "errmsg", or malformed JSON, throws JSONException instead of returning.
   */
  public CloudResponse parseResponse(String paramString) throws JSONException
  {
    if (TextUtils.isEmpty(paramString))
    {
      TVCommonLog.e("CloudFollowRequest", "CloudFollowRequest::onResponse null");
      return null;
    }
    TVCommonLog.d("CloudFollowRequest", "CloudFollowRequest::onResponse paramString : " + paramString);
    CloudResponse localCloudResponse = new CloudResponse();
    JSONObject localJSONObject = new JSONObject(paramString);
    localCloudResponse.ret = localJSONObject.getInt("ret");
    if (localCloudResponse.ret != 0)
      return localCloudResponse;
    localCloudResponse.errCode = localJSONObject.getInt("errcode");
    localCloudResponse.errMsg = localJSONObject.getString("errmsg");
    if (localCloudResponse.errCode != 0)
    {
      TVCommonLog.d("CloudFollowRequest", "CloudFollowRequest::onResponse errcode : " + localCloudResponse.errCode + "errmsg : " + localCloudResponse.errMsg);
      return localCloudResponse;
    }
    localCloudResponse.total = localJSONObject.optInt("total");
    // An absent "unix_time" becomes "0". The history request differs: it reads "timestamp" as a
    // string and gets "" when that key is absent.
    localCloudResponse.timestamp = String.valueOf(localJSONObject.optInt("unix_time"));
    if (localCloudResponse.total == 0)
    {
      TVCommonLog.d("CloudFollowRequest", "CloudFollowRequest::onResponse succeed total == 0");
      return localCloudResponse;
    }
    // If total is above zero but "vidlist" is absent, videoList stays null, so callers must check
    // it even on success.
    if (localJSONObject.has("vidlist"))
    {
      JSONArray localJSONArray = localJSONObject.getJSONArray("vidlist");
      int i = localJSONArray.length();
      ArrayList localArrayList = new ArrayList();
      int j = 0;
      while (j < i)
      {
        // getJSONObject throws if an array element is not an object, which aborts the whole parse.
        VideoInfo localVideoInfo = CloudDataWrapper.parseFollowVideoInfo(localJSONArray.getJSONObject(j));
        localArrayList.add(localVideoInfo);
        j += 1;
      }
      localCloudResponse.videoList = localArrayList;
    }
    TVCommonLog.d("CloudFollowRequest", "CloudFollowRequest::onResponse succeed");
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
    // The enum's string form is appended, so requests of different types get different names.
    return "CloudFollowRequest" + requestType;
  }

  // Logged-in users are served from a different base url
  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    if (AccountProxy.isLoginNotExpired())
    {
      localStringBuilder.append(CloudDataWrapper.getFollowVideoUrl());
      localStringBuilder.append("&");
      localStringBuilder.append(DeviceInfo.getUrlSuffix());
      localStringBuilder.append("&");
      localStringBuilder.append(getQAS());
      TVCommonLog.d("CloudFollowRequest", "makeRequestUrl=" + localStringBuilder.toString());
      return localStringBuilder.toString();
    }
    localStringBuilder.append(CloudDataWrapper.getFollowUrl());
    localStringBuilder.append("&");
    localStringBuilder.append(DeviceInfo.getUrlSuffix());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    TVCommonLog.d("CloudFollowRequest", "makeRequestUrl=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  @Override
  public Object parse(String paramString) throws JSONException
  {
    return parseResponse(paramString);
  }
}
