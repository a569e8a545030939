/*
 * Request for the server's IP list: create fills a getIpSetRequest from CommandConfig and the
 * device's network class. JcePayloadRequest.toBytes frames that struct through writeJcePayload.
 */
package com.tencent.oma.push.command.message;

import android.content.Context;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.oma.push.Utils;
import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.command.ipSetJce.getIpSetRequest;
import com.tencent.oma.push.util.Objects;

public class IpFetchRequest extends JcePayloadRequest {

    private getIpSetRequest getIpSetRequest;

    public IpFetchRequest() {
        super();
        getIpSetRequest = new getIpSetRequest();
        // 0xEF04 equals OpCode.IP, the code under which the reply is routed to IpFetchResponse.
        header.setCmd((short) 0xEF04);
    }

    public static IpFetchRequest create(Context context){
        IpFetchRequest request =  new IpFetchRequest();
        request.getIpSetRequest.bid = CommandConfig.getBid();
        request.getIpSetRequest.guid = CommandConfig.getDeviceId();
        request.getIpSetRequest.netState = Utils.getNetworkClass(context);
        request.getIpSetRequest.qq = CommandConfig.getUin();
        return request;
    }

    @Override
    public void writeJcePayload(JceOutputStream outputStream) {
        getIpSetRequest.writeTo(outputStream);
    }

    @Override
    public String toString() {
        // Only the header is printed; the payload fields are left out.
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header", header.toString());
        return helper.toString();
    }
}
