/*
 * Callback contract taking a load status, an update flag and optional error details when rotate
 * data changes.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.InitStatus;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.UpdateFlag;

public abstract interface DataChangeListener
{
  public abstract void onDataChange(InitStatus s, UpdateFlag flags, RotateErrorInfo errorInfo);
}
