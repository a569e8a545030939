/*
 * A JCE structure with a single int status under tag 0, required on read; RegisterResponseEx
 * decodes it from a REGISTER_NEW reply body and masks it in getResult.
 */
package com.tencent.oma.push.message;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushRegisterResponse extends JceStruct {

    public int status = 0;

    public PushRegisterResponse() {
    }

    public PushRegisterResponse(int status) {
        this.status = status;
    }

    public void display(StringBuilder builder, int level) {
    }


    public void readFrom(JceInputStream stream) {
        status = stream.read(status, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(status, 0);
    }
}
