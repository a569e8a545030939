/*
 * Holds the error code and message that answer a barrage-lock request, serialized under JCE tags 0
 * and 1.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetBarrageLockResponse extends JceStruct {
    public int errCode;
    public String msg;

    public SetBarrageLockResponse() {
        this.errCode = 0;
        this.msg = "";
    }

    public SetBarrageLockResponse(int errCode, String msg) {
        this.errCode = 0;
        this.msg = "";
        this.errCode = errCode;
        this.msg = msg;
    }

    /**
     * Both tags are optional on read, and a missing error code keeps its current value, which is
     * zero after either constructor unless one was passed.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, false);
        this.msg = _is.readString(1, false);
    }

    
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
    }

}
