/*
 * Carries a request and its response handler so the send can be posted to another thread and run
 * later through the app engine's get call.
 */
package com.tencent.qqlivetv.model.cloud;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.JsonRequestHandler;

final class CloudRequestRunnable
  implements Runnable
{
  final JsonRequestHandler request;
  final AppResponseHandler responseHandler;

  CloudRequestRunnable(JsonRequestHandler paramJsonRequestHandler, AppResponseHandler paramAppResponseHandler)
  {
    request = paramJsonRequestHandler;
    responseHandler = paramAppResponseHandler;
  }

  @Override
  public void run()
  {
    GlobalManager.getInstance().getAppEngine().get(request, responseHandler);
  }
}
