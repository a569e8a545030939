package com.tencent.oma.push.message;

import com.tencent.oma.push.util.Objects;

import java.nio.ByteBuffer;

/**
 * The server's answer to a heartbeat: the header alone.
 */
public class HeartbeatResponse extends PushMessage {

    public static HeartbeatResponse readFrom(MessageHeader header, ByteBuffer body) {
        HeartbeatResponse response = new HeartbeatResponse();
        response.header = header;
        return response;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header", header.toString());
        return helper.toString();
    }
}
