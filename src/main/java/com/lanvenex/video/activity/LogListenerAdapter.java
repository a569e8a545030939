/*
 * Adapts the TVK_SDKMgr.OnLogListener interface to the app's own logger. Each level method passes
 * the tag and message straight to the matching TVCommonLog call and returns that call's result
 * unchanged.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

final class LogListenerAdapter implements TVK_SDKMgr.OnLogListener {
  public int d(String tag, String msg) {
    return TVCommonLog.d(tag, msg);
  }
  
  public int e(String tag, String msg) {
    return TVCommonLog.e(tag, msg);
  }
  
  public int i(String tag, String msg) {
    return TVCommonLog.i(tag, msg);
  }
  
  public int v(String tag, String msg) {
    return TVCommonLog.v(tag, msg);
  }
  
  public int w(String tag, String msg) {
    return TVCommonLog.w(tag, msg);
  }
}
