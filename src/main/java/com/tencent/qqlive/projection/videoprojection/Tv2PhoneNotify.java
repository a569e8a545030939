/*
 * Carries a notification made of a long seq, a tvGuid string and an int bindflag, serialized under
 * JCE tags 0, 1 and 2.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Tv2PhoneNotify extends JceStruct {
    public long seq;
    public String tvGuid;
    public int bindflag;

    public Tv2PhoneNotify() {
        this.seq = 0;
        this.tvGuid = "";
        this.bindflag = 0;
    }

    public Tv2PhoneNotify(long seq, String tvGuid, int bindflag) {
        this.seq = 0;
        this.tvGuid = "";
        this.bindflag = 0;
        this.seq = seq;
        this.tvGuid = tvGuid;
        this.bindflag = bindflag;
    }

    /**
     * Reads the tags in the same order and with the same numbers that writeTo uses, and an absent
     * tag leaves seq or bindflag at its prior value, which starts at zero.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.seq = _is.read(this.seq, 0, false);
        this.tvGuid = _is.readString(1, false);
        this.bindflag = _is.read(this.bindflag, 2, false);
    }

    /**
     * tvGuid at tag 1 is the only field that can be left out, and it is left out when null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.seq, 0);
        if (this.tvGuid != null) {
            _os.write(this.tvGuid, 1);
        }
        _os.write(this.bindflag, 2);
    }

}
