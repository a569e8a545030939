/*
 * A JCE request holding one integer version at tag 0, which is always written and read with the
 * current value as default.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPhoneListRequest extends JceStruct {

    public int version = 0;

    public GetPhoneListRequest()
    {
    }

    public GetPhoneListRequest(int version)
    {
        this.version = version;
    }

    public void readFrom(JceInputStream _is)
    {
        version = _is.read(version, 0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // A primitive int is never null, so tag 0 is always emitted, even when the value is 0.
        _os.write(version, 0);
    }

}
