/*
 * Carries a version (tag 0) and a sequence number (tag 1). Both are primitives, so writeTo always
 * emits both, and readFrom keeps the current value for any missing tag.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Push2PhoneRequest extends JceStruct {
    public long seq = 0;
    public int version = 0;

    public Push2PhoneRequest() {
    }

    /**
     * The arguments come in version-then-seq order, the same as the tag order.
     */
    public Push2PhoneRequest(int version, long seq) {
        this.version = version;
        this.seq = seq;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.version = jceInputStream.read(this.version, 0, false);
        this.seq = jceInputStream.read(this.seq, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.version, 0);
        jceOutputStream.write(this.seq, 1);
    }
}
