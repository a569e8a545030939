/*
 * Holds a reply made of an error code (tag 0) and a message (tag 1), written and parsed in that
 * tag order through the JCE streams.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Phone2TvResponse extends JceStruct {
    public int errCode;
    public String msg;

    public Phone2TvResponse() {
        this.errCode = 0;
        this.msg = "";
    }

    public Phone2TvResponse(int errCode, String msg) {
        this.errCode = 0;
        this.msg = "";
        this.errCode = errCode;
        this.msg = msg;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, false);
        // An absent tag 1 leaves msg null rather than the empty default the constructor sets, and
        // writeTo skips a null msg.
        this.msg = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
    }
}
