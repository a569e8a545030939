/*
 * Wraps one BarrageLockData struct under JCE tag 0 as a request body, and the default constructor
 * leaves it null.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetBarrageLockRequest extends JceStruct {
  public BarrageLockData stBarrageLockData;

    public SetBarrageLockRequest() {
        this.stBarrageLockData = null;
    }

    public SetBarrageLockRequest(BarrageLockData stBarrageLockData) {
        this.stBarrageLockData = null;
        this.stBarrageLockData = stBarrageLockData;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stBarrageLockData = ((BarrageLockData) _is.read(cache_stBarrageLockData, 0, false));
    }

    
    /**
     * Skips tag 0 when no lock data is set, so an empty request serializes with no fields at all.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.stBarrageLockData != null) {
            _os.write(this.stBarrageLockData, 0);
        }
    }

    /**
     * Shared template instance that readFrom hands to the stream to say which struct type sits at
     * tag 0.
     */
    static BarrageLockData cache_stBarrageLockData = new BarrageLockData();

}
