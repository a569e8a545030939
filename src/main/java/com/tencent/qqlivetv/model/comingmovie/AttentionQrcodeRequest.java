/*
 * Requests the QR code data for one movie, identified by a path and a cid, and parses the reply
 * into an AttentionQrcodeInfo. makeRequestUrl builds the address from the video domain, the path,
 * the cid, the device suffix and getQAS(). parse delegates to parseResponse.
 */
package com.tencent.qqlivetv.model.comingmovie;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionQrcodeRequest extends JsonRequestHandler
{
  private String cid = "";
  private String path = "";

  public AttentionQrcodeRequest(String paramString1, String paramString2)
  {
    this.path = paramString1;
    this.cid = paramString2;
  }

  /**
   * A nonzero header code is stored in mReturnCode and yields null; with no header at all, the
   * code check is skipped. A reply without "data" also yields null, and missing fields inside
   * "data" become empty strings. An empty or malformed body makes the JSONObject constructor throw
   * JSONException.
   */
  public AttentionQrcodeInfo parseResponse(String paramString) throws JSONException
  {
    JSONObject localJSONObject = new JSONObject(paramString);
    ResponseDataHeader localResponseDataHeader = parseRespDataHeader(localJSONObject);
    if (localResponseDataHeader != null)
    {
      this.mReturnCode = localResponseDataHeader.getCode();
      if (localResponseDataHeader.getCode() != 0)
      {
        TVCommonLog.e("AttentionQRcodeRequest", "return code is not success");
        return null;
      }
    }
    if (localJSONObject.has("data"))
    {
      AttentionQrcodeInfo localAttentionQrcodeInfo = new AttentionQrcodeInfo();
      JSONObject localDataObject = localJSONObject.getJSONObject("data");
      localAttentionQrcodeInfo.setTicket(localDataObject.optString("ticket"));
      localAttentionQrcodeInfo.setTvinfo(localDataObject.optString("tvinfo"));
      localAttentionQrcodeInfo.setUrl(localDataObject.optString("link"));
      localAttentionQrcodeInfo.setLink(localDataObject.optString("url"));
      return localAttentionQrcodeInfo;
    }
    return null;
  }

  @Override
  public String getRequstName()
  {
    return "AttentionQRcodeRequest";
  }

  @Override
  protected String makeRequestUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // The path is followed directly by "&cid=", so it must already carry the start of a query
    // string for the URL to be well formed.
    localStringBuilder.append("http://" + GlobalCompileConfig.getVideoDomain() + this.path);
    localStringBuilder.append("&cid=");
    localStringBuilder.append(this.cid);
    localStringBuilder.append("&");
    localStringBuilder.append(DeviceInfo.getUrlSuffix());
    localStringBuilder.append("&");
    localStringBuilder.append(getQAS());
    TVCommonLog.d("AttentionQRcodeRequest", "xxx-url=" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  @Override
  public Object parse(String paramString) throws JSONException
  {
    return parseResponse(paramString);
  }
}
