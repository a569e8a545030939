/*
 * Reply to a heartbeat: readFrom keeps only the parsed header and ignores any bytes left in the
 * buffer.
 */
package com.tencent.oma.push.command.message;

import com.tencent.oma.push.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HeartbeatResponse extends CommandMessage {

    public static HeartbeatResponse readFrom(QmfMessageHeader header, ByteBuffer wrap) throws IOException {
        HeartbeatResponse resp = new HeartbeatResponse();
        // Replaces the header that the constructor built from CommandConfig.
        resp.header = header;
        return resp;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header", header.toString());
        return helper.toString();
    }
}
