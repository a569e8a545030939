/*
 * Registration request: create fills a registerRequest with the app version, device id, network
 * class, uin, bid and the given server IP. JcePayloadRequest.toBytes then frames it through
 * writeJcePayload.
 */
package com.tencent.oma.push.command.message;

import android.content.Context;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.oma.push.Utils;
import com.tencent.oma.push.command.CommandConfig;
import com.tencent.oma.push.command.regJce.registerRequest;
import com.tencent.oma.push.util.Objects;

public class RegisterRequest extends JcePayloadRequest {

    private registerRequest jceRegisterPayload;

    public RegisterRequest() {
        super();
        jceRegisterPayload = new registerRequest();
        // 0xEF01 equals OpCode.REGISTER, so the reply is routed to RegisterResponse.
        header.setCmd((short) 0xEF01);
    }

    /**
     * Goes through the no-argument constructor, so CommandConfig is read twice: once by
     * setWithConfig for the header, and once here for the payload.
     */
    public static RegisterRequest create(Context context, String serverIp){
        RegisterRequest request =  new RegisterRequest();
        request.jceRegisterPayload.appVer = Utils.getAppVersion(context);
        request.jceRegisterPayload.guid = CommandConfig.getDeviceId();
        request.jceRegisterPayload.netState = Utils.getNetworkClass(context);
        request.jceRegisterPayload.qq = CommandConfig.getUin();
        request.jceRegisterPayload.bid = CommandConfig.getBid();
        request.jceRegisterPayload.serverIp = serverIp;
        return request;
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("header", header.toString());
        // Unlike IpFetchRequest, this also prints the payload, through registerRequest.toString.
        helper.add("payload", jceRegisterPayload.toString());
        return helper.toString();
    }

    @Override
    public void writeJcePayload(JceOutputStream outputStream) {
        jceRegisterPayload.writeTo(outputStream);
    }
}
