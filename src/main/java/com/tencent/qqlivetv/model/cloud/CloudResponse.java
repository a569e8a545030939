/*
 * Holds the outcome of one cloud list request. The history and follow parsers fill it step by
 * step, and toString prints it for logging.
 */
package com.tencent.qqlivetv.model.cloud;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public class CloudResponse
{
  /**
   * Stays -1 when a parser stops at a nonzero ret before reading errcode, which marks a response
   * that never reached that step.
   */
  public int errCode = -1;
  public String errMsg = "";
  public int ret;
  public String timestamp;
  public int total;
  public int uin;
  public int updateFlag;
  /**
   * Null unless the reply had a positive total and the list array was present.
   */
  public ArrayList<VideoInfo> videoList;
  public int viewFrag = 5;
  public int viewLong;

  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // videoList is left out, so the log line shows codes and counts but not the items.
    localStringBuilder.append("{").append("errcode: ").append(this.errCode).append(", errmsg: ").append(this.errMsg).append(", uin: ").append(this.uin).append(", timestamp: ").append(this.timestamp).append(", total: ").append(this.total).append(", viewlong: ").append(this.viewLong).append(", update_flag: ").append(this.updateFlag).append(", viewfraq: ").append(this.viewFrag).append(", ret: ").append(this.ret).append("}");
    return localStringBuilder.toString();
  }
}
