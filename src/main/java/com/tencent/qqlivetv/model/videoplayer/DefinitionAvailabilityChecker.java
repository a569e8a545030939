/*
 * Answers whether a definition string is available, given an extra integer argument.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface DefinitionAvailabilityChecker
{
  public abstract boolean isAvailable(String paramString, int paramInt);
}
