/*
 * Answers a bind request with an error code, a message and, when present, a nested TVInfo at tag
 * 2.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TvBindResponse extends JceStruct {
    public int errCode;
    public String msg;
    public TVInfo stTVInfo;

    public TvBindResponse() {
        this.errCode = 0;
        this.msg = "";
        this.stTVInfo = null;
    }

    public TvBindResponse(int errCode, String msg, TVInfo stTVInfo) {
        this.errCode = 0;
        this.msg = "";
        this.stTVInfo = null;
        this.errCode = errCode;
        this.msg = msg;
        this.stTVInfo = stTVInfo;
    }

    /**
     * Reads the tags in the order writeTo emits them, and tag 2 is decoded as a TVInfo with the
     * shared cache_stTVInfo instance as the type template.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, false);
        this.msg = _is.readString(1, false);
        this.stTVInfo = ((TVInfo) _is.read(cache_stTVInfo, 2, false));
    }

    /**
     * Only errCode is written unconditionally, and a null msg or stTVInfo drops its tag from the
     * output.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
        if (this.stTVInfo != null) {
            _os.write(this.stTVInfo, 2);
        }
    }

    static TVInfo cache_stTVInfo = new TVInfo();

}
