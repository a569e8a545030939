/*
 * Holds a four-field response header (requestId, cmdId, errCode, timestamp) and converts it to and
 * from the JCE binary format, each field under a fixed tag from 0 to 3.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseHead extends JceStruct {
    public int requestId;
    public int cmdId;
    public int errCode;
    public long timestamp;

    public ResponseHead() {
        this.requestId = 0;
        this.cmdId = 0;
        this.errCode = 0;
        this.timestamp = 0;
    }

    public ResponseHead(int requestId, int cmdId, int errCode, long timestamp) {
        this.requestId = 0;
        this.cmdId = 0;
        this.errCode = 0;
        this.timestamp = 0;
        this.requestId = requestId;
        this.cmdId = cmdId;
        this.errCode = errCode;
        this.timestamp = timestamp;
    }

    /**
     * Reads tags 0 to 3 as optional fields and passes each current value in as the fallback, so a
     * header that lacks a tag keeps the zero set by the constructor.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.requestId = _is.read(this.requestId, 0, false);
        this.cmdId = _is.read(this.cmdId, 1, false);
        this.errCode = _is.read(this.errCode, 2, false);
        this.timestamp = _is.read(this.timestamp, 3, false);
    }

    
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.requestId, 0);
        _os.write(this.cmdId, 1);
        _os.write(this.errCode, 2);
        _os.write(this.timestamp, 3);
    }

}
