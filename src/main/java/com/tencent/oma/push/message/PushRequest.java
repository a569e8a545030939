/*
 * Decoded form of an incoming PUSH frame. deserializeResponse hands the parsed header and the body
 * buffer to readFrom, which reads a flag byte, an int sequence number and a length-prefixed UTF-8
 * message. Nothing changes these fields after the read.
 */
package com.tencent.oma.push.message;

import com.tencent.oma.push.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class PushRequest extends PushMessage {
    private byte flag;
    private int seq;
    private String pushMsg ="";

    private PushRequest() {
    }

    public PushRequest(byte flag, int seq, String pushMsg) {
        this.flag = flag;
        this.seq = seq;
        this.pushMsg = pushMsg;
    }

    public static PushRequest readFrom(MessageHeader header, ByteBuffer body) throws IOException {
        PushRequest pushRequest = new PushRequest();
        // Keeps the received header so that getCommand reports the PUSH op code.
        pushRequest.header = header;

        pushRequest.flag = body.get();
        pushRequest.seq = body.getInt();
        // The prefix is read as a signed short, so a value above 32767 comes out negative and the
        // array allocation throws. A prefix of 5 reads the next five bytes as the text.
        int len = body.getShort();
        byte[] tmpBuffer = new byte[len];
        // Throws BufferUnderflowException if fewer than len bytes remain.
        body.get(tmpBuffer);
        pushRequest.pushMsg = new String(tmpBuffer, Charset.forName("utf-8"));
        return pushRequest;
    }

    public byte getFlag() {
        return flag;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("flag", flag);
        helper.add("seq", seq);
        helper.add("pushMsg", pushMsg);
        return helper.toString();
    }
}
