/*
 * Keep-alive request whose frame is only the header followed by the EOF mark, with no body.
 */
package com.tencent.oma.push.command.message;

import com.tencent.oma.push.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HeartbeatRequest extends CommandMessage {

    public HeartbeatRequest() {
        super();
        header.setCmd((short) 0xEF02);
        // HEADER_LENGTH totals 89 bytes, and one EOF byte makes 90.
        header.setLen(90); // header + EOF mark
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream outputStream = new DataOutputStream(byteStream);
        try {
            // sink writes len as set in the constructor, so that value must already count the EOF
            // byte.
            header.sink(outputStream);
            outputStream.writeByte(QmfMessageHeader.EOF_MARK);

            outputStream.flush();
            bytes = byteStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                // ignore me
            }
        }
        // Null if writing failed; in that case the exception has been printed.
        return bytes;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header", header.toString());
        return helper.toString();
    }
}
