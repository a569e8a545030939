/*
 * Pairs a sequence number (tag 0) with a video description (tag 1) as one JCE element, and
 * Push2PhoneResponse carries a list of these.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Push2PhoneData extends JceStruct {
    /**
     * Type template for tag 1. readFrom gets back a newly built ProVideoInfo, or null when the tag
     * is absent.
     */
    static ProVideoInfo cacheStProVideoInfo;
    public long seq;
    public ProVideoInfo stProVideoInfo;

    static {
        cacheStProVideoInfo = new ProVideoInfo();
    }

    public Push2PhoneData() {
        this.seq = 0;
        this.stProVideoInfo = null;
    }

    public Push2PhoneData(long seq, ProVideoInfo proVideoInfo) {
        this.seq = 0;
        this.stProVideoInfo = null;
        this.seq = seq;
        this.stProVideoInfo = proVideoInfo;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.stProVideoInfo = (ProVideoInfo) jceInputStream.read(cacheStProVideoInfo, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // seq is always written, even when it is zero, and the video description is written only
        // when non-null.
        jceOutputStream.write(this.seq, 0);
        if (this.stProVideoInfo != null) {
            jceOutputStream.write(this.stProVideoInfo, 1);
        }
    }
}
