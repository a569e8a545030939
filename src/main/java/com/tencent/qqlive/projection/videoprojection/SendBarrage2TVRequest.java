/*
 * Wraps one BarrageMsgData struct as a JCE request body at tag 0, and writes it only when it is
 * set.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendBarrage2TVRequest extends JceStruct {
    public BarrageMsgData stBarrageMsgData;

    public SendBarrage2TVRequest() {
        this.stBarrageMsgData = null;
    }

    public SendBarrage2TVRequest(BarrageMsgData stBarrageMsgData) {
        this.stBarrageMsgData = null;
        this.stBarrageMsgData = stBarrageMsgData;
    }

    /**
     * The static cache instance declared at the end of the class is passed as the type template,
     * so the stream knows which struct to decode at tag 0.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.stBarrageMsgData = ((BarrageMsgData) _is.read(cache_stBarrageMsgData, 0, false));
    }

    
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.stBarrageMsgData != null) {
            _os.write(this.stBarrageMsgData, 0);
        }
    }

    static BarrageMsgData cache_stBarrageMsgData = new BarrageMsgData();

}
