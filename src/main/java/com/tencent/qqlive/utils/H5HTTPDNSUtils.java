/*
 * Keeps a single ContextInitializer and forwards a context to it on initHttpDNSH5, which does
 * nothing until one is set; setting another replaces it.
 */
package com.tencent.qqlive.utils;

import android.content.Context;

public class H5HTTPDNSUtils
{
  private static ContextInitializer mH5HTTPDNSCallback;
  
  public static void initHttpDNSH5(Context context)
  {
    if (mH5HTTPDNSCallback != null) {
      mH5HTTPDNSCallback.onInit(context);
    }
  }
  
  public static void setH5HTTPDNSCallback(ContextInitializer callback)
  {
    mH5HTTPDNSCallback = callback;
  }
}
