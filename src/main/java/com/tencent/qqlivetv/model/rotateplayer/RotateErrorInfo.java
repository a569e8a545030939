package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Pair of error codes passed to listeners. Callbacks fill them from ErrorData model and what, or
 * with fixed values for empty responses.
 */
public class RotateErrorInfo
{
    private int code;
    private int subCode;

    public int getCode()
    {
      return this.code;
    }
    public void setCode(int paramInt) { this.code = paramInt; }

    public int getSubCode()
    {
      return this.subCode;
    }
    public void setSubCode(int paramInt) { this.subCode = paramInt; }
}
