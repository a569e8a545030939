/*
 * Wraps one int volume value at JCE tag 0. It is always written, and on reading an absent tag the
 * current value is kept because it is passed as the fallback.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportTVVolumeRequest extends JceStruct {
    public int iVolumeData;

    public ReportTVVolumeRequest() {
        this.iVolumeData = 0;
    }

    public ReportTVVolumeRequest(final int iVolumeData) {
        this.iVolumeData = 0;
        this.iVolumeData = iVolumeData;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iVolumeData, 0);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.iVolumeData = jceInputStream.read(this.iVolumeData, 0, false);
    }
}
