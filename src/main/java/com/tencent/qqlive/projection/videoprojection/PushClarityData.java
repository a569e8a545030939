/*
 * Pairs a sequence number with clarity data and is the element type of
 * Push2TVResponse.vecPushClarityData. seq goes out as tag 0 every time, while stClarityData goes
 * out as tag 1 only when it is non-null. readFrom reads both as optional and decodes tag 1 against
 * the static cache_stClarityData template.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushClarityData extends JceStruct {
    static ClarityData cache_stClarityData;
    public long seq;
    public ClarityData stClarityData;

    public PushClarityData() {
        this.seq = 0L;
        this.stClarityData = null;
    }

    static {
        PushClarityData.cache_stClarityData = new ClarityData();
    }

    /**
     * Defaults first, then the arguments overwrite them; stClarityData keeps the caller's
     * reference.
     */
    public PushClarityData(final long seq, final ClarityData stClarityData) {
        this.seq = 0L;
        this.stClarityData = null;
        this.seq = seq;
        this.stClarityData = stClarityData;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 0);
        if (this.stClarityData != null) {
            jceOutputStream.write(this.stClarityData, 1);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.stClarityData = (ClarityData) jceInputStream.read(PushClarityData.cache_stClarityData, 1, false);
    }
}
