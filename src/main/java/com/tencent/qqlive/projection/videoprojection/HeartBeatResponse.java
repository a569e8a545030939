/*
 * A JCE response holding an error code at tag 0 and a message at tag 1. The code is always
 * written, while the message is written only when it is not null.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HeartBeatResponse extends JceStruct {

    public int errCode = 0;
    public String msg = "";

    public HeartBeatResponse()
    {
    }

    public HeartBeatResponse(int errCode, String msg)
    {
        this.errCode = errCode;
        this.msg = msg;
    }

    public void readFrom(JceInputStream _is)
    {
        // With errCode as the default, a missing tag 0 leaves the field as it was, which is 0 on a
        // fresh object.
        errCode = _is.read(errCode, 0, false);
        msg = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(errCode, 0);
        if (null != msg) {
            _os.write(msg, 1);
        }
    }

}
