/*
 * Holds the 6-byte header that starts every push frame: three 16-bit fields in the order length,
 * version, op code. fromBytes reads them from a received buffer and sink writes them to an
 * outgoing stream, so both must keep that order. The OpCode constants feed the outgoing messages'
 * constructors and the dispatch in PushMessage.deserializeResponse.
 */
package com.tencent.oma.push.message;

import com.tencent.oma.push.util.Objects;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MessageHeader {

    /**
     * The senders in this package store the size of the whole frame here, STX and ETX included.
     */
    private short length;
    private short version = 200;
    private short opCode;

    /**
     * Consumes exactly six bytes from the buffer's current position, in the buffer's byte order,
     * and replaces the default version with the received one.
     */
    public static MessageHeader fromBytes(ByteBuffer buffer) {
        MessageHeader header = new MessageHeader();
        header.length = buffer.getShort();
        header.version = buffer.getShort();
        header.opCode = buffer.getShort();
        return header;
    }

    public short getLength() {
        return length;
    }

    public short getOpCode() {
        return opCode;
    }

    public short getVersion() {
        return version;
    }

    public void setLength(short length) {
        this.length = length;
    }

    public void setOpCode(short opCode) {
        this.opCode = opCode;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    /**
     * DataOutputStream writes each short big-endian, two bytes apiece.
     */
    public void sink(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeShort(length);
        dataOutputStream.writeShort(version);
        dataOutputStream.writeShort(opCode);
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("length", length);
        helper.add("version", version);
        helper.add("opCode", opCode);
        return helper.toString();
    }

    /**
     * deserializeResponse compares these as unsigned values. All of them are below 0x8000, so the
     * signed short and the masked value are equal.
     */
    public interface OpCode {
        short HEARTBEAT = 0x0102;
        short REGISTER = 0x0111;
        short PUSH = 0x0203;
        short ACK = 0x0204;
        short REGISTER_NEW = 0x0701;
    }
}
