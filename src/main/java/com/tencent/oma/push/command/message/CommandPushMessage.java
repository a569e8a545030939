/*
 * Server push that keeps its raw byte payload next to its header;
 * CommandMessage.deserializeResponse builds it for the PUSH code.
 */
package com.tencent.oma.push.command.message;

import com.tencent.oma.push.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 服务器给客户端的推送
 */

public class CommandPushMessage extends CommandMessage {

    private byte[] payload;

    public byte[] payload() {
        return payload;
    }

    public static CommandPushMessage readFrom(QmfMessageHeader header, ByteBuffer wrap) throws IOException {
        CommandPushMessage resp = new CommandPushMessage();
        // array() returns the whole backing array regardless of the buffer's position and limit,
        // and it throws if the buffer has no accessible array.
        resp.payload = wrap.array();
        resp.header = header;
        return resp;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header=", header.toString());
        helper.add("payload", new String(payload));
        return helper.toString();
    }
}
