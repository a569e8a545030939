/*
 * Image request whose result is the raw response bytes, fetched from the constructor's URL
 * unchanged. It sends an empty cookie and request name, and reports access quality to StatUtil the
 * same way TVImageView does.
 */
package com.tencent.qqlivetv.model.jce;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequestC;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class BaseImageRequestC extends ImageRequestC<byte[]> {

    private String mRequestUrl;

    public BaseImageRequestC(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, APPCacheType cachTpe) {
        super(url, listener, errorListener, cachTpe);
        mRequestUrl = url;
    }

    @Override
    public String getCommonCookie() {
        return "";
    }

    @Override
    public String getRequstName() {
        return "";
    }

    @Override
    public byte[] parseImage(byte[] response) {
        // No decoding is done: the listener gets the same bytes the response carried.
        return response;
    }

    @Override
    protected String makeRequestUrl() {
        return mRequestUrl;
    }
    
  @Override
  public void reportCgiAccessQuality(String host, String path, int spendTime, int isTimeout,
          int errorCode, int connectCostTime, int getCostTime, int serverSize, String serverInfo,
          int ptReport, int ipListSize, int listCurrIndex, int cgiSource) {
      // The host is suffixed with /get_cdn_image and also appended to serverInfo; the remaining
      // metrics are forwarded as received.
      StatUtil.reportCgiAccessQuality(host + "/get_cdn_image", path, spendTime, isTimeout,
              errorCode, connectCostTime, getCostTime, serverSize, serverInfo + host, ptReport,
              ipListSize, listCurrIndex, cgiSource);
  }
}
