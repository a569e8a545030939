/*
 * Builds and parses the child-mode view-history request. getParams hands the stored list, type and
 * page to CloudDataWrapper.buildParams, so the request type picks the JSON cmd. makeRequestUrl
 * joins the child history endpoint with device and extra query parts. The server reply goes
 * through parse into parseResponse, which checks ret and errcode, then flattens every viewdata
 * entry of every viewInfo group into one VideoInfo list. The three fields are set only in the
 * constructor and are only read afterwards.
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

public class CloudChildHistoryRequest extends JsonRequestHandler
{
  /**
   * Selects the cmd and nowviewflag sent in reqjson; a non-child type is routed to the plain
   * history or follow builder instead.
   */
  private CloudRequestType.cloudRequestType requestType;
  private ArrayList<VideoInfo> videoList;
  /**
   * Page index, sent as pageid in the request JSON.
   */
  private int pageId;

  public CloudChildHistoryRequest(CloudRequestType.cloudRequestType paramRequestType, int paramInt, ArrayList<VideoInfo> paramArrayList)
  {
    this.requestType = paramRequestType;
    this.videoList = paramArrayList;
    this.pageId = paramInt;
  }

  public CloudResponse parseResponse(String paramString) throws JSONException
  {
    // Null or empty text yields null rather than a response object, so callers must check for
    // null.
    if (TextUtils.isEmpty(paramString))
    {
      TVCommonLog.e("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse nulll");
      return null;
    }
    TVCommonLog.d("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse paramString : " + paramString);
    CloudResponse localCloudResponse = new CloudResponse();
    JSONObject localJSONObject1 = new JSONObject(paramString);
    localCloudResponse.ret = localJSONObject1.getInt("ret");
    // getInt throws JSONException if ret is absent. A nonzero ret returns at once with only ret
    // filled. With ret 0, errcode and errmsg are required, and a nonzero errcode also returns
    // early.
    if (localCloudResponse.ret == 0)
    {
      localCloudResponse.errCode = localJSONObject1.getInt("errcode");
      localCloudResponse.errMsg = localJSONObject1.getString("errmsg");
      if (localCloudResponse.errCode != 0)
      {
        TVCommonLog.d("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse errcode : " + localCloudResponse.errCode + "errmsg : " + localCloudResponse.errMsg);
        return localCloudResponse;
      }
    }
    else
    {
      return localCloudResponse;
    }
    // These use opt getters, so missing keys give 0 or an empty string; the key viewfraq is stored
    // in viewFrag.
    localCloudResponse.total = localJSONObject1.optInt("total");
    localCloudResponse.timestamp = localJSONObject1.optString("timestamp");
    localCloudResponse.viewFrag = localJSONObject1.optInt("viewfraq");
    // When total is 0 or viewInfo is absent, videoList stays unset. Example: two viewInfo groups
    // holding 3 and 2 viewdata items give one five-item list in server order.
    if (localCloudResponse.total != 0)
    {
      if (localJSONObject1.has("viewInfo"))
      {
        ArrayList localArrayList = new ArrayList();
        JSONArray localJSONArray1 = localJSONObject1.getJSONArray("viewInfo");
        int i = localJSONArray1.length();
        for (int j = 0; j < i; j++) {
          JSONArray localJSONArray2 = localJSONArray1.getJSONObject(j).getJSONArray("viewdata");
          int k = localJSONArray2.length();
          for (int m = 0; m < k; m++) {
            localArrayList.add(CloudDataWrapper.parseHistoryVideoInfo(localJSONArray2.getJSONObject(m)));
          }
        }
        localCloudResponse.videoList = localArrayList;
      }
      TVCommonLog.d("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse succeed");
      return localCloudResponse;
    }
    TVCommonLog.d("CloudChildHistoryRequest", "CloudChildHistoryRequest::onResponse succeed total == 0");
    return localCloudResponse;
  }

  @Override
  protected Map<String, String> getParams()
  {
    return CloudDataWrapper.buildParams(this.videoList, this.requestType, this.pageId);
  }

  @Override
  public String getRequstName()
  {
    // Appending the enum name gives each request type its own name, e.g.
    // CloudChildHistoryRequestCLOUD_REQUEST_HISTORY_CHILD_SYNC.
    return "CloudChildHistoryRequest" + this.requestType;
  }

  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // The base URL already carries a ?tv_cgi_ver query, so each further part is joined with &.
    localStringBuilder.append(CloudDataWrapper.getChildViewHistoryUrl()).append("&").append(DeviceInfo.getUrlSuffix()).append("&").append(getQAS());
    TVCommonLog.d("CloudChildHistoryRequest", "makeRequestUrl=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  @Override
  public Object parse(String paramString) throws JSONException
  {
    return parseResponse(paramString);
  }
}
