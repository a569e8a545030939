/*
 * Serializes an ACK frame that carries one int sequence number. The constructor fixes the header,
 * and toBytes writes STX, that header, the 4-byte seq and ETX.
 */
package com.tencent.oma.push.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PushAckResponse extends PushMessage {
    private int seq;

    public PushAckResponse(int seq) {
        this.seq = seq;
        header.setOpCode(MessageHeader.OpCode.ACK);
        // 12 = 1 STX + 6 header + 4 seq + 1 ETX; update this number if the body layout changes.
        header.setLength((short) 12);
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

            // Written big-endian as four bytes.
            dataOutputStream.writeInt(seq);

            dataOutputStream.write(ETX);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e) {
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
}
