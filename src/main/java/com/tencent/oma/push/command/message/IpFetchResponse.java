/*
 * Decoded reply to IpFetchRequest: readFrom parses the buffer as a getIpSetResponse and attaches
 * the header that was already parsed. getCode and getIps read straight from that struct.
 */
package com.tencent.oma.push.command.message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.oma.push.command.ipSetJce.getIpSetResponse;
import com.tencent.oma.push.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class IpFetchResponse extends CommandMessage {
    private getIpSetResponse jceResponse = new getIpSetResponse();

    public static IpFetchResponse readFrom(QmfMessageHeader header, ByteBuffer wrap) throws IOException {
        JceInputStream inputStream = new JceInputStream(wrap);
        IpFetchResponse resp = new IpFetchResponse();
        // If decoding throws, no response object is returned and the header is never attached.
        resp.jceResponse.readFrom(inputStream);
        resp.header = header;
        return resp;
    }

    public int getCode() {
        return jceResponse.getRet_code();
    }

    public List<String> getIps() {
        return jceResponse.getIps();
    }

    @Override
    public String toString() {
        // Builds a comma-joined string and then drops the last comma; for two entries the builder
        // holds "ip,ip," and is cut to "ip,ip".
        StringBuilder ipBuilder = new StringBuilder();
        if (jceResponse.getIps() != null) {
            for (String ip : jceResponse.getIps()) {
                ipBuilder.append("ip").append(",");
            }
        }
        if (ipBuilder.length() > 0) {
            ipBuilder.setLength(ipBuilder.length() - 1);
        }

        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("code", jceResponse.getRet_code());
        helper.add("ip", ipBuilder.toString());
        helper.add("header", header.toString());
        return helper.toString();
    }
}
