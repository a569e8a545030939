/*
 * A JCE response holding an error code (tag 0), a message (tag 1) and a list of TVInfo entries
 * (tag 2). readFrom decodes the list through the one-element static sample cache_vecTVInfo, and
 * writeTo skips the message or list when it is null.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetTvListResponse extends JceStruct {

    public int errCode = 0;
    public String msg = "";
    public ArrayList<TVInfo> vecTVInfo = null;

    public GetTvListResponse()
    {
    }

    public GetTvListResponse(int errCode, String msg, ArrayList<TVInfo> vecTVInfo)
    {
        this.errCode = errCode;
        this.msg = msg;
        this.vecTVInfo = vecTVInfo;
    }

    public void readFrom(JceInputStream _is)
    {
        errCode = _is.read(errCode, 0, false);
        msg = _is.readString(1, false);
        // The sample list tells JceInputStream to build TVInfo elements, and the cast restores the
        // generic type.
        vecTVInfo = (ArrayList<TVInfo>) _is.read(cache_vecTVInfo, 2, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(errCode, 0);
        if (null != msg) {
            _os.write(msg, 1);
        }
        // vecTVInfo starts as null, so tag 2 is omitted until a list is assigned or read.
        if (null != vecTVInfo) {
            _os.write(vecTVInfo, 2);
        }
    }

    /**
     * This list is filled once with one empty TVInfo and used only as the type sample for
     * readFrom.
     */
    static ArrayList<TVInfo> cache_vecTVInfo = new ArrayList<TVInfo>();
    static {
        TVInfo info = new TVInfo();
        cache_vecTVInfo.add(info);
    }
}
