/*
 * Reply to the phone volume report. errCode is always written at tag 0, and msg is written at tag
 * 1 only when non-null. readFrom reads both as optional, and errCode falls back to its current
 * value when tag 0 is absent.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportPhoneVolumeResponse extends JceStruct {
    public int errCode;
    public String msg;

    public ReportPhoneVolumeResponse() {
        this.errCode = 0;
        this.msg = "";
    }

    /**
     * Defaults are assigned first and then replaced by the arguments, so a null msg argument is
     * stored as null.
     */
    public ReportPhoneVolumeResponse(final int errCode, final String msg) {
        this.errCode = 0;
        this.msg = "";
        this.errCode = errCode;
        this.msg = msg;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, false);
        this.msg = jceInputStream.readString(1, false);
    }
}
