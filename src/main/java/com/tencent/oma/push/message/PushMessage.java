/*
 * Base type for framed push messages. It owns the header that each subclass fills in and defines
 * the STX and ETX bytes that bracket outgoing frames. deserializeResponse turns a received header
 * plus body into the matching subclass. Sending types override toBytes, and received types keep
 * the default.
 */
package com.tencent.oma.push.message;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class PushMessage implements IMessage {
    public static final byte STX = 2;
    public static final byte ETX = 3;

    protected MessageHeader header = new MessageHeader();

    public static PushMessage deserializeResponse(MessageHeader header, ByteBuffer body) throws IOException {
        // Masking turns the signed short into 0..65535 before the switch; for example 0x0203 stays
        // 515 and routes to PushRequest.
        int opCode = header.getOpCode() & 0xFFFF;
        switch (opCode) {
            case MessageHeader.OpCode.HEARTBEAT:
                return HeartbeatResponse.readFrom(header, body);
            case MessageHeader.OpCode.PUSH:
                return PushRequest.readFrom(header, body);
            case MessageHeader.OpCode.REGISTER:
                return RegisterResponse.readFrom(header, body);
            case MessageHeader.OpCode.REGISTER_NEW:
                return RegisterResponseEx.readFrom(header, body);
            default:
                Log.e("receive unknown response : " + opCode);
                // ACK and any other unlisted code end here, so callers get null rather than an
                // exception.
                return null;
        }
    }

    public short getCommand() {
        return header.getOpCode();
    }

    /**
     * Received-only types do not override this, so calling it on them yields null.
     */
    public byte[] toBytes() {
        return null;
    }
}
