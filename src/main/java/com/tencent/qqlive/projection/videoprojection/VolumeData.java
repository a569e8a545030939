/*
 * Pairs a long seq with an int iVolumeData value as a JCE struct at tags 0 and 1.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VolumeData extends JceStruct {
    public long seq;
    public int iVolumeData;

    public VolumeData() {
        this.seq = 0;
        this.iVolumeData = 0;
    }

    public VolumeData(long seq, int iVolumeData) {
        this.seq = 0;
        this.iVolumeData = 0;
        this.seq = seq;
        this.iVolumeData = iVolumeData;
    }

    /**
     * On read, an absent tag keeps the current value, which is zero after the default constructor,
     * and writeTo always writes both tags.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.seq = _is.read(this.seq, 0, false);
        this.iVolumeData = _is.read(this.iVolumeData, 1, false);
    }

    
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.seq, 0);
        _os.write(this.iVolumeData, 1);
    }

}
