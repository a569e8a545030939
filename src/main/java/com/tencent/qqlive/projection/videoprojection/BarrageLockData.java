/*
 * A JCE struct that carries a sequence number as tag 0 and a lock flag as tag 1. readFrom passes
 * each field's current value as the default, so a tag missing from the stream leaves that field
 * unchanged.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BarrageLockData extends JceStruct {

    public long seq = 0;
    /**
     * The initial 0 matches neither BARRAGE_LOCK_DATA_ON (1) nor BARRAGE_LOCK_DATA_OFF (2) in
     * ProjectionUtils.
     */
    public int iLock = 0;

    public BarrageLockData()
    {
    }

    public BarrageLockData(long seq, int iLock)
    {
        this.seq = seq;
        this.iLock = iLock;
    }

    public void readFrom(JceInputStream _is)
    {
        seq = _is.read(seq, 0, false);
        iLock = _is.read(iLock, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(seq, 0);
        _os.write(iLock, 1);
    }

}
