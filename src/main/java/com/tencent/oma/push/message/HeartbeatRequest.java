/*
 * Builds the fixed heartbeat frame: STX, the six header bytes and ETX. A single shared instance
 * sets its header once, to the HEARTBEAT op code and a length of 8. getInstance returns that same
 * object every time, so any change to its inherited header reaches every caller.
 */
package com.tencent.oma.push.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HeartbeatRequest extends PushMessage {
    private HeartbeatRequest() {
        header.setOpCode(MessageHeader.OpCode.HEARTBEAT);
        // 8 is the size of the whole frame: 1 STX byte, 6 header bytes and 1 ETX byte.
        header.setLength((short) 8);
    }

    public static HeartbeatRequest getInstance() {
        // The holder class loads on the first call, so the instance is created lazily and only
        // once, and JVM class initialization guards concurrent first calls.
        return Holder.instance;
    }

    @Override
    public byte[] toBytes() {
        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.write(STX);
            header.sink(dataOutputStream);
            dataOutputStream.write(ETX);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e) {
            // Failure comes back as null, so callers must check the result before sending it.
            e.printStackTrace();
            return null;
        }
        finally {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
            }
            catch (IOException e) {
            }
        }
    }

    private static final class Holder {
        private static final HeartbeatRequest instance = new HeartbeatRequest();
    }
}
