/*
 * Encodes a fixed-layout registration frame; the builder sets fields on a private instance.
 * toBytes computes the header length from the auth size, then writes STX, the header, the business
 * type, the user id, a 32-byte device id, a reserved int, a one-byte auth length, the auth bytes
 * and ETX. RegisterResponse decodes the matching REGISTER reply.
 */
package com.tencent.oma.push.message;

import com.tencent.oma.push.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

@Deprecated
public class RegisterRequest extends PushMessage {
    /**
     * 55 counts every byte except the auth data: 1 STX + 6 header + 2 bizType + 8 userId + 32
     * devId + 4 reserved + 1 auth length + 1 ETX.
     */
    private static final int FIX_LENGTH = 55;
    private static final String authStr = "AUTH_KEY_PLACEHOLDER";
    private short bizType; // 2
    private long userId; // 8
    /**
     * Always 32 bytes on the wire, whatever length the builder is given.
     */
    private byte[] devId = new byte[32]; // 32
    private int reserved; // 4
    private byte[] auth; // n

    private RegisterRequest() {
        // Auth starts as the UTF-8 bytes of authStr and stays so until the builder's auth call
        // replaces it.
        auth = authStr.getBytes(Charset.forName("utf-8"));
        header.setOpCode(MessageHeader.OpCode.REGISTER);
    }

    @Override
    public byte[] toBytes() {
        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            // Recomputed on every call so that a changed auth is reflected; for example, 10 auth
            // bytes give a length of 65.
            header.setLength((short) (FIX_LENGTH + auth.length));
            dataOutputStream.writeByte(STX);
            header.sink(dataOutputStream);

            dataOutputStream.writeShort(bizType);
            dataOutputStream.writeLong(userId);
            dataOutputStream.write(devId);
            dataOutputStream.writeInt(reserved);
            // Only the low 8 bits of auth.length are written, so auth must stay under 256 bytes
            // for the prefix to match the data.
            dataOutputStream.writeByte(auth.length);
            dataOutputStream.write(auth);

            dataOutputStream.writeByte(ETX);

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

    @Override
    public String toString() {
        Objects.ToStringHelper builder = Objects.toStringHelper(this);
        builder.add("bid", bizType);
        builder.add("uin", userId);
        builder.add("did", devId);
        builder.add("reserved", reserved);
        builder.add("auth", auth);
        return builder.toString();
    }

    /**
     * 引入建造者模式
     */
    public static class MessageBuilder {
        /**
         * The builder wraps one instance, so build returns that same object and any later builder
         * call keeps changing it.
         */
        private RegisterRequest message;

        public MessageBuilder() {
            message = new RegisterRequest();
        }

        public MessageBuilder auth(String auth) {
            // Stored as UTF-8 bytes, so the length written later counts bytes, not characters.
            message.auth = auth.getBytes(Charset.forName("utf-8"));
            return this;
        }

        public MessageBuilder bizType(short bizType) {
            message.bizType = bizType;
            return this;
        }

        public RegisterRequest build() {
            return message;
        }

        public MessageBuilder devId(byte[] devId) {
            // Copies at most 32 bytes. A 40-byte id is cut to its first 32 bytes; a 20-byte id
            // leaves bytes 20 to 31 as they were, which is zero for a new builder.
            System.arraycopy(devId, 0, message.devId, 0, Math.min(devId.length, message.devId.length));
            return this;
        }

        public MessageBuilder reserved(int reserved) {
            message.reserved = reserved;
            return this;
        }

        public MessageBuilder userId(long userId) {
            message.userId = userId;
            return this;
        }
    }
}
