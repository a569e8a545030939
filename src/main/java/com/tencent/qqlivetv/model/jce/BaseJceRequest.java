/*
 * Base for Jce requests that attaches the account's common cookie. It keeps a ResponseReportData
 * filled from the access-quality callback, which subclasses and callers read through
 * getRespReportData.
 */
package com.tencent.qqlivetv.model.jce;

import com.tencent.qqlive.core.JceRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;

public abstract class BaseJceRequest<T> extends JceRequestHandler<T> {

    private ResponseReportData mRespReportData;

    public BaseJceRequest() {
        mRespReportData = new ResponseReportData();
    }

    @Override
    public String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }

    public ResponseReportData getRespReportData() {
        return mRespReportData;
    }
    
  @Override
  public void reportCgiAccessQuality(String host, String path, int spendTime, int isTimeout,
          int errorCode, int connectCostTime, int getCostTime, int serverSize, String serverInfo,
          int ptReport, int ipListSize, int listCurrIndex, int cgiSource) {
      // Fields are copied by position as written: serverSize goes to opType, ipListSize to
      // retryFlag and listCurrIndex to retryStep. host, path, spendTime, isTimeout and errorCode
      // are not kept.
      mRespReportData.connectCastTime = connectCostTime;
      mRespReportData.moduleId = cgiSource;
      mRespReportData.opType = serverSize;
      mRespReportData.ptRate = ptReport;
      mRespReportData.refer = serverInfo;
      mRespReportData.retryFlag = ipListSize;
      mRespReportData.retryStep = listCurrIndex;
      mRespReportData.transferCastTime = getCostTime;
  }

}
