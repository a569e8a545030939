/*
 * readFrom builds the message from an already parsed QMF header and the JCE body in the buffer;
 * getCode and toString read the decoded response.
 */
package com.tencent.oma.push.command.message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.oma.push.command.regJce.registerResponse;
import com.tencent.oma.push.util.Objects;

import java.nio.ByteBuffer;

/**
 * The server's answer to a command register request: a JCE registerResponse with its code.
 */
public class RegisterResponse extends CommandMessage {

    private registerResponse jceResponse = new registerResponse();

    public static RegisterResponse readFrom(QmfMessageHeader header, ByteBuffer wrap) {
        RegisterResponse resp = new RegisterResponse();
        resp.jceResponse.readFrom(new JceInputStream(wrap));
        // The header is set only after the body decoded, and a failed decode throws before any
        // message is returned.
        resp.header = header;
        return resp;
    }

    public int getCode() {
        return jceResponse.getRet_code();
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("code", jceResponse.getRet_code());
        helper.add("header", header.toString());
        return helper.toString();
    }
}
