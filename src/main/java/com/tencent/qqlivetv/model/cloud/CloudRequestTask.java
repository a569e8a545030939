/*
 * Entry point for cloud list requests. It maps the request type, via
 * CloudDataWrapper.getOperateType, to a history, follow or child-history request, sets its mode
 * and method, and posts a CloudRequestRunnable to the main looper. sendRequest returns before the
 * request is sent, and the handler is passed on only when the type is recognised.
 */
package com.tencent.qqlivetv.model.cloud;

import android.os.Handler;
import android.os.Looper;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public class CloudRequestTask
{
  public static void sendRequest(ArrayList<VideoInfo> paramArrayList, CloudRequestType.cloudRequestType paramCloudRequestType, int paramInt, AppResponseHandler<CloudResponse> paramAppResponseHandler)
  {
    JsonRequestHandler localObject;
    // Each branch calls getOperateType again. A type that matches none of the three falls through
    // to the warning, and no request is made.
    if (CloudDataWrapper.getOperateType(paramCloudRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_HISTORY)
      localObject = new CloudHistoryRequest(paramCloudRequestType, paramInt, paramArrayList);
    else if (CloudDataWrapper.getOperateType(paramCloudRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_FOLLOW)
      localObject = new CloudFollowRequest(paramCloudRequestType, paramInt, paramArrayList);
    else if (CloudDataWrapper.getOperateType(paramCloudRequestType) == CloudRequestType.cloudOperateType.CLOUD_REQUEST_CHILD_HISTORY)
      localObject = new CloudChildHistoryRequest(paramCloudRequestType, paramInt, paramArrayList);
    else
    {
      // The response handler is never called for an unrecognised type; only this log records it.
      TVCommonLog.w("CloudRequestTask", "sendCloudRequestTask requestType is unrecognised, value-->" + paramCloudRequestType);
      localObject = null;
    }
    if (localObject != null)
    {
      localObject.setRequestMode(3);
      localObject.setMethod(1);
      // The request is issued from the main thread
      new Handler(Looper.getMainLooper()).post(new CloudRequestRunnable(localObject, paramAppResponseHandler));
    }
  }
}
