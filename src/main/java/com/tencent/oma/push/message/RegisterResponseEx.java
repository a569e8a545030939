/*
 * Decoded form of a REGISTER_NEW reply. readFrom runs a JCE read of PushRegisterResponse over the
 * body buffer and keeps both that structure and the received header. getResult exposes the status
 * cut to its low byte.
 */
package com.tencent.oma.push.message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.oma.push.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;

public class RegisterResponseEx extends PushMessage {
    private PushRegisterResponse response = null;

    private RegisterResponseEx() {
    }

    public static RegisterResponseEx readFrom(MessageHeader header, ByteBuffer body) throws IOException {
        JceInputStream jceInputStream = new JceInputStream(body);
        PushRegisterResponse registerResponse = new PushRegisterResponse();
        registerResponse.readFrom(jceInputStream);
        RegisterResponseEx response = new RegisterResponseEx();
        response.response = registerResponse;
        response.header = header;
        return response;
    }

    public int getResult() {
        // Only the low 8 bits are kept, so a status of 256 reads as 0 and -1 reads as 255.
        return response.status & 0xFF;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper builder = Objects.toStringHelper(this);
        // The null check keeps toString working when response is unset, where getResult would
        // dereference null.
        builder.add("result", response == null ? "" : getResult());
        return builder.toString();
    }
}
