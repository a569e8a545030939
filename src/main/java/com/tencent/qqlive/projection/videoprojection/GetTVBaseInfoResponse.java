/*
 * A JCE response with five strings at tags 0 to 4. The first three, tvGuid, tvSkey and tvQua, use
 * the same tags as in GetTVBaseInfoRequest, and tvName and tvQrcode follow at 3 and 4. Every field
 * is optional on read, and a null field is skipped on write.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetTVBaseInfoResponse extends JceStruct {

    public String tvGuid = "";
    public String tvSkey = "";
    public String tvQua = "";
    public String tvName = "";
    public String tvQrcode = "";

    public GetTVBaseInfoResponse()
    {
    }

    public GetTVBaseInfoResponse(String tvGuid, String tvSkey, String tvQua, String tvName,
            String tvQrcode)
    {
        this.tvGuid = tvGuid;
        this.tvSkey = tvSkey;
        this.tvQua = tvQua;
        this.tvName = tvName;
        this.tvQrcode = tvQrcode;
    }

    public void readFrom(JceInputStream _is)
    {
        // The read order matches the tag order 0 to 4 that writeTo uses. readString has no
        // default, so an absent tag does not keep the "" initial value.
        tvGuid = _is.readString(0, false);
        tvSkey = _is.readString(1, false);
        tvQua = _is.readString(2, false);
        tvName = _is.readString(3, false);
        tvQrcode = _is.readString(4, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Each field is written only when it is not null, so a partly filled response omits the
        // missing tags instead of passing nulls to the stream.
        if (null != tvGuid) {
            _os.write(tvGuid, 0);
        }
        if (null != tvSkey) {
            _os.write(tvSkey, 1);
        }
        if (null != tvQua) {
            _os.write(tvQua, 2);
        }
        if (null != tvName) {
            _os.write(tvName, 3);
        }
        if (null != tvQrcode) {
            _os.write(tvQrcode, 4);
        }
    }

}
