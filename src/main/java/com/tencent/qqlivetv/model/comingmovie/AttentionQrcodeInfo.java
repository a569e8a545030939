/*
 * Holds the fields parsed from the QR code reply. Only the URL has a getter, and it is the value
 * the handler encodes into the QR image.
 */
package com.tencent.qqlivetv.model.comingmovie;

public class AttentionQrcodeInfo
{
  private String link = "";
  private String ticket = "";
  private String tvinfo = "";
  private String url = "";

  public String getUrl()
  {
    return this.url;
  }

  public void setLink(String paramString)
  {
    this.link = paramString;
  }

  public void setTicket(String paramString)
  {
    this.ticket = paramString;
  }

  public void setTvinfo(String paramString)
  {
    this.tvinfo = paramString;
  }

  public void setUrl(String paramString)
  {
    this.url = paramString;
  }
}
