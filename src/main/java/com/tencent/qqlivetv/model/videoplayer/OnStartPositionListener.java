/*
 * Callback that receives a string and an integer start position.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface OnStartPositionListener
{
  public abstract void onStartPosition(String paramString, int paramInt);
}
