/*
 * Base for every push-protocol command: it holds a QmfMessageHeader and dispatches incoming frames
 * to the matching response type by command code. The constructor fills the header from
 * CommandConfig, even for responses whose readFrom then replaces it with the parsed header.
 */
package com.tencent.oma.push.command.message;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class CommandMessage implements IMessage {

    protected QmfMessageHeader header;

    public CommandMessage() {
        header = new QmfMessageHeader();
        QmfMessageHeader.setWithConfig(header);
    }

    public short getCmd() {
        return header.getCmd();
    }

    public long getSeq() {
        return header.getSeq();
    }

    /**
     * The base returns null; request classes override it to build their frame, while response
     * types keep it.
     */
    public byte[] toBytes() {
        return null;
    }

    @Override
    public String toString() {
        return header.toString();
    }

    public static CommandMessage deserializeResponse(QmfMessageHeader header, ByteBuffer wrap) throws IOException {
        // cmd is a signed short, so 0xEF01 arrives as -4351; masking with 0xffff turns it back
        // into 61185 (0xEF01) so it matches the int OpCode constants.
        int code = header.getCmd() & 0xffff;
        switch (code) {
            case OpCode.REGISTER:
                return RegisterResponse.readFrom(header, wrap);
            case OpCode.HEARTBEAT:
                return HeartbeatResponse.readFrom(header, wrap);
            case OpCode.IP:
                return IpFetchResponse.readFrom(header, wrap);
            case OpCode.PUSH:
                return CommandPushMessage.readFrom(header, wrap);
            // Codes with no case here, including ACK, are logged and yield null, so callers must
            // handle a null result.
            default:
                Log.e("receive unknown response : " + code);
                return null;
        }
    }

    public interface OpCode {
        // 注册
        int REGISTER = 0xEF01;
        // 心跳
        int HEARTBEAT = 0xEF02;
        // 服务器同步IP列表
        int IP = 0xEF04;
        // 服务器推送
        int PUSH = 0xEF05;
        // 推送的ACK
        int ACK = 0xEF03;
    }
}
