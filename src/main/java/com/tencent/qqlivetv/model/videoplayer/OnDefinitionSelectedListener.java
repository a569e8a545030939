/*
 * Callback that receives a selected definition string and an integer.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface OnDefinitionSelectedListener
{
  public abstract void onDefinitionSelected(String paramString, int paramInt);
}
