/*
 * A JCE request with a single optional version string at tag 0. writeTo leaves the tag out when
 * version is null.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelTvBindPhoneRequest extends JceStruct {

    public String version = "";

    public DelTvBindPhoneRequest()
    {
    }

    public DelTvBindPhoneRequest(String version)
    {
        this.version = version;
    }

    public void readFrom(JceInputStream _is)
    {
        version = _is.readString(0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Skipping null keeps a null string away from JceOutputStream, and the reader then treats
        // tag 0 as missing.
        if (null != version) {
            _os.write(version, 0);
        }
    }

}
