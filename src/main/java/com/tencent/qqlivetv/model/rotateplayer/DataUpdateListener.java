/*
 * Callback contract taking a load status, an update flag and optional error details when rotate
 * data updates.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.InitStatus;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.UpdateFlag;

public abstract interface DataUpdateListener
{
  public abstract void onDataUpdate(InitStatus s, UpdateFlag flags, RotateErrorInfo errorInfo);
}
