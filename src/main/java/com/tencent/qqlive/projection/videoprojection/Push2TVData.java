/*
 * Bundles a sequence number (tag 0), a video description (tag 1) and a play action (tag 2) for one
 * push toward the TV. It has the same JCE layout as Push2PhoneData plus the action field.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Push2TVData extends JceStruct {
    /**
     * Type template only: readFrom returns a fresh ProVideoInfo for tag 1, or null if the stream
     * lacks it.
     */
    static ProVideoInfo cacheStProVideoInfo;
    public int playAction;
    public long seq;
    public ProVideoInfo stProVideoInfo;

    static {
        cacheStProVideoInfo = new ProVideoInfo();
    }

    public Push2TVData() {
        this.seq = 0;
        this.stProVideoInfo = null;
        this.playAction = 0;
    }

    public Push2TVData(long seq, ProVideoInfo proVideoInfo, int playAction) {
        this.seq = 0;
        this.stProVideoInfo = null;
        this.playAction = 0;
        this.seq = seq;
        this.stProVideoInfo = proVideoInfo;
        this.playAction = playAction;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.stProVideoInfo = (ProVideoInfo) jceInputStream.read(cacheStProVideoInfo, 1, false);
        // Tag 2 is read after tag 1 because the reader scans forward through ascending tags.
        this.playAction = jceInputStream.read(this.playAction, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 0);
        if (this.stProVideoInfo != null) {
            jceOutputStream.write(this.stProVideoInfo, 1);
        }
        jceOutputStream.write(this.playAction, 2);
    }
}
