/*
 * Encodes the newer registration frame, whose body is a JCE-encoded PushRegisterRequest instead of
 * fixed fields. The builder converts its numeric arguments into the strings that structure holds.
 * toBytes encodes the structure first, so the header length can include the body size, and then
 * writes STX, header, body and ETX. Replies under REGISTER_NEW are routed by deserializeResponse
 * to RegisterResponseEx.
 */
package com.tencent.oma.push.message;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RegisterRequestEx extends PushMessage {
    private PushRegisterRequest registerRequest;

    private RegisterRequestEx() {
        // Starts from PushRegisterRequest's defaults, so unset fields go out as appVer "0", pushOn
        // "1", omgId "0" and empty strings elsewhere.
        registerRequest = new PushRegisterRequest();
        header.setOpCode(MessageHeader.OpCode.REGISTER_NEW);
    }

    @Override
    public byte[] toBytes() {
        byte[] data = null;
        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        JceOutputStream jceOutputStream = null;
        try {
            jceOutputStream = new JceOutputStream();
            registerRequest.writeTo(jceOutputStream);
            // The body must be encoded before the header is written, because the header carries
            // the body's size.
            data = jceOutputStream.toByteArray();

            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            // body length plus 2 and the 6-byte header
            header.setLength((short) (data.length + 2 + 6));

            // The length just set equals the full frame size: a 40-byte body gives 48 = 1 STX + 6
            // header + 40 body + 1 ETX.
            dataOutputStream.writeByte(STX);
            header.sink(dataOutputStream);
            dataOutputStream.write(data);
            dataOutputStream.write(ETX);
            dataOutputStream.flush();

            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e) {
            // Failures are logged and returned as null, which callers must check.
            Log.e(e.toString());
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
        builder.add("bid", registerRequest.bid);
        builder.add("uin", registerRequest.qq);
        builder.add("did", registerRequest.guid);
        builder.add("netstat", registerRequest.netState);
        builder.add("appver", registerRequest.appVer);
        builder.add("pushon", registerRequest.pushOn);
        builder.add("omgid", registerRequest.omgId);
        return builder.toString();
    }

    /**
     * 引入建造者模式
     */
    public static class MessageBuilder {
        /**
         * As in RegisterRequest, build returns the very object the setters changed.
         */
        private RegisterRequestEx message;

        public MessageBuilder() {
            message = new RegisterRequestEx();
        }

        public MessageBuilder appVersion(String appVersion) {
            message.registerRequest.appVer = appVersion;
            return this;
        }

        public MessageBuilder bizType(short bizType) {
            // Stored as decimal text; for example, bizType 7 becomes "7" and -1 becomes "-1".
            message.registerRequest.bid = String.valueOf(bizType);
            return this;
        }

        public RegisterRequestEx build() {
            return message;
        }

        public MessageBuilder devId(String devId) {
            // The device id goes into guid, tag 0, one of the required tags.
            message.registerRequest.guid = devId;
            return this;
        }

        public MessageBuilder netState(int state) {
            // The int state is stored as text, so 1 becomes "1".
            message.registerRequest.netState = String.valueOf(state);
            return this;
        }

        public MessageBuilder omgId(String omgId) {
            message.registerRequest.omgId = omgId;
            return this;
        }

        public MessageBuilder pushSwitch(String value) {
            message.registerRequest.pushOn = value;
            return this;
        }

        public MessageBuilder userId(long userId) {
            // The user id is stored as decimal text under tag 1; for example, 12345 becomes
            // "12345".
            message.registerRequest.qq = String.valueOf(userId);
            return this;
        }
    }
}
