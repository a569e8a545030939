/*
 * Acknowledgement sent back for a push; it is framed like the other JCE requests, with an ackReq
 * as its body.
 */
package com.tencent.oma.push.command.message;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.oma.push.command.ackJce.ackReq;
import com.tencent.oma.push.util.Objects;

public class PushAckResponse extends JcePayloadRequest {

    private ackReq ackReq;

    public PushAckResponse(long msgid) {
        super();
        ackReq = new ackReq();

        // The message id serves as both the header sequence number and the ackReq msgid; 0xEF03
        // equals OpCode.ACK.
        header.setSeq(msgid);
        header.setCmd((short) 0xEF03);
        ackReq.setMsgid(msgid);
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header", header.toString());
        helper.add("payload", ackReq.toString());
        return helper.toString();
    }

    @Override
    public void writeJcePayload(JceOutputStream outputStream) {
        ackReq.writeTo(outputStream);
    }
}
