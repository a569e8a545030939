/*
 * A JCE request holding one integer version at tag 0, which is always written and read with the
 * current value as default.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HeartBeatRequest extends JceStruct {

    public int version = 0;

    public HeartBeatRequest()
    {
    }

    public HeartBeatRequest(int version)
    {
        this.version = version;
    }

    public void readFrom(JceInputStream _is)
    {
        version = _is.read(version, 0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Being primitive, version is emitted on every call, zero included.
        _os.write(version, 0);
    }

}
