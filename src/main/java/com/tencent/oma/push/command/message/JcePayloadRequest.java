/*
 * Template for requests with a JCE body: toBytes has the subclass write its struct through
 * writeJcePayload. It then frames the header, the payload and the EOF mark, in that order.
 */
package com.tencent.oma.push.command.message;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.oma.log.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class JcePayloadRequest extends CommandMessage {

    @Override
    public byte[] toBytes() {
        byte[] jcePayload;
        JceOutputStream outputStream = new JceOutputStream();
        writeJcePayload(outputStream);
        jcePayload = outputStream.toByteArray();

        byte[] bytes = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(byteStream);
        // len must be set before sink writes it: the payload, plus the 89-byte header, plus one
        // EOF byte. A 20-byte payload gives 110. The fixed header size holds only while
        // encTokenLen and reserveLen are 0, as they are for headers built by the constructor.
        header.setLen(jcePayload.length + QmfMessageHeader.HEADER_LENGTH + 1);
        try {
            header.sink(dos);
            dos.write(jcePayload);
            dos.writeByte(QmfMessageHeader.EOF_MARK);
            dos.flush();
            bytes = byteStream.toByteArray();
        } catch (IOException e) {
            Log.e(e.toString());
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
                // ignore me
            }
        }
        // Null if writing failed; in that case the error has been logged.
        return bytes;

    }

    public abstract void writeJcePayload(JceOutputStream outputStream);

}
