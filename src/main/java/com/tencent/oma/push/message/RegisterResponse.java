/*
 * Decoded form of the older REGISTER reply, whose body is a single result byte;
 * deserializeResponse routes REGISTER frames here.
 */
package com.tencent.oma.push.message;

import com.tencent.oma.push.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;

@Deprecated
public class RegisterResponse extends PushMessage {
    private byte result; // 1

    public static RegisterResponse readFrom(MessageHeader header, ByteBuffer body) throws IOException {
        RegisterResponse response = new RegisterResponse();
        // Reads one byte at the body's current position and ignores anything after it.
        response.result = body.get();
        response.header = header;
        return response;
    }

    public byte getResult() {
        return result;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper builder = Objects.toStringHelper(this);
        builder.add("result", result);
        return builder.toString();
    }
}
