/*
 * A JCE request carrying three strings at tags 0 to 2: tvGuid, tvSkey and tvQua.
 * GetTVBaseInfoResponse repeats the same three at the same tags and adds two more, so matching
 * fields share tag numbers across the pair.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetTVBaseInfoRequest extends JceStruct {

    public String tvGuid = "";
    public String tvSkey = "";
    public String tvQua = "";

    public GetTVBaseInfoRequest()
    {
    }

    public GetTVBaseInfoRequest(String tvGuid, String tvSkey, String tvQua)
    {
        this.tvGuid = tvGuid;
        this.tvSkey = tvSkey;
        this.tvQua = tvQua;
    }

    public void readFrom(JceInputStream _is)
    {
        // readString takes no default, so each field is replaced by whatever the stream yields for
        // its tag.
        tvGuid = _is.readString(0, false);
        tvSkey = _is.readString(1, false);
        tvQua = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Each null string is skipped, so only the fields that are set appear in the output.
        if (null != tvGuid) {
            _os.write(tvGuid, 0);
        }
        if (null != tvSkey) {
            _os.write(tvSkey, 1);
        }
        if (null != tvQua) {
            _os.write(tvQua, 2);
        }
    }

}
