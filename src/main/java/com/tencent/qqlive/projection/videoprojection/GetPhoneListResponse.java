/*
 * A JCE response holding an error code (tag 0), a message (tag 1) and a list of TvBindPhoneInfo
 * entries (tag 2). readFrom decodes the list through the one-element static sample
 * cache_vecTvBindPhoneInfo. writeTo always writes the code and skips the message or list when it
 * is null.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPhoneListResponse extends JceStruct {

    public int errCode = 0;
    public String msg = "";
    public ArrayList<TvBindPhoneInfo> vecTvBindPhoneInfo = null;

    public GetPhoneListResponse()
    {
    }

    public GetPhoneListResponse(int errCode, String msg,
            ArrayList<TvBindPhoneInfo> vecTvBindPhoneInfo)
    {
        this.errCode = errCode;
        this.msg = msg;
        this.vecTvBindPhoneInfo = vecTvBindPhoneInfo;
    }

    public void readFrom(JceInputStream _is)
    {
        errCode = _is.read(errCode, 0, false);
        msg = _is.readString(1, false);
        // The sample list's single TvBindPhoneInfo tells JceInputStream which element type to
        // build. The cast only restores the generic type.
        vecTvBindPhoneInfo = (ArrayList<TvBindPhoneInfo>) _is.read(cache_vecTvBindPhoneInfo, 2,
                false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(errCode, 0);
        if (null != msg) {
            _os.write(msg, 1);
        }
        // The list stays null on a new instance, so tag 2 is left out until a list is assigned.
        if (null != vecTvBindPhoneInfo) {
            _os.write(vecTvBindPhoneInfo, 2);
        }
    }

    /**
     * This list is filled once in the static block below and serves only as the type sample for
     * readFrom.
     */
    static ArrayList<TvBindPhoneInfo> cache_vecTvBindPhoneInfo = new ArrayList<TvBindPhoneInfo>();
    static {
        TvBindPhoneInfo info = new TvBindPhoneInfo();
        cache_vecTvBindPhoneInfo.add(info);
    }
}
