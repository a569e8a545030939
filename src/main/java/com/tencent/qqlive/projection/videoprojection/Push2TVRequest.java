/*
 * Carries a version (tag 0) and a sequence number (tag 1) in the same layout as Push2PhoneRequest.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Push2TVRequest extends JceStruct {
    public long seq;
    public int version;

    public Push2TVRequest() {
        this.version = 0;
        this.seq = 0;
    }

    public Push2TVRequest(int version, long seq) {
        this.version = 0;
        this.seq = 0;
        this.version = version;
        this.seq = seq;
    }

    /**
     * Both fields are primitives: a missing tag leaves the current value, and writeTo emits both
     * even when they are zero.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.version = jceInputStream.read(this.version, 0, false);
        this.seq = jceInputStream.read(this.seq, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.version, 0);
        jceOutputStream.write(this.seq, 1);
    }
}
