/*
 * Carries an int version at tag 0 and a nested ProVideoInfo struct at tag 1 as the body of a
 * status-report request.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TvStatusReportRequest extends JceStruct {
    public int version;
    public ProVideoInfo stProVideoInfo;

    public TvStatusReportRequest() {
        this.version = 0;
        this.stProVideoInfo = null;
    }

    public TvStatusReportRequest(int version, ProVideoInfo stProVideoInfo) {
        this.version = 0;
        this.stProVideoInfo = null;
        this.version = version;
        this.stProVideoInfo = stProVideoInfo;
    }

    /**
     * ProVideoInfo at tag 1 is decoded against the static template at the bottom of the class, and
     * version falls back to its current value when tag 0 is absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.version = _is.read(this.version, 0, false);
        this.stProVideoInfo = ((ProVideoInfo) _is.read(cache_stProVideoInfo, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.version, 0);
        if (this.stProVideoInfo != null) {
            _os.write(this.stProVideoInfo, 1);
        }
    }

    static ProVideoInfo cache_stProVideoInfo = new ProVideoInfo();

}
