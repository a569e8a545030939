/*
 * Builds the GET URL that reports a device entering or leaving the LAN, with a checksum over the
 * din, guid, tinyid and time part. The response body is not read: parse only logs it and returns
 * an empty InOutLanRequestInfo.
 */
package com.tencent.device.iotdataprocess;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;

import org.cocos2dx.lib.Cocos2dxHelper;

class InOutLanRequest extends JsonRequestHandler<InOutLanRequestInfo> {
    private String mTinyid;
    private String mdin;
    private Boolean monline;
    private final IOTBinderInOutLANProcess process;

    public InOutLanRequest(IOTBinderInOutLANProcess process, String tinyid, String din, Boolean online) {
        super();
        this.process = process;
        mTinyid = tinyid;
        mdin = din;
        monline = online;
    }

    @Override
    protected String makeRequestUrl() {
        String baseUrl = CoreUrls.IOT_INOUT_LAN_URL;

        StringBuilder builder = new StringBuilder();
        // The current time makes each URL, and therefore each checksum, differ from call to call.
        String contString =
                "din=" + mdin +
                "&guid=" + Cocos2dxHelper.getGUID() +
                "&tinyid=" + mTinyid +
                "&time=" + System.currentTimeMillis();

        builder.append(baseUrl);
        builder.append("&format=json");

        builder.append("&Q-UA=" + Cocos2dxHelper.getTvAppQUA(true));
        // A null online flag throws here while it is unboxed.
        builder.append("&action=" + (monline?"on":"off"));

        builder.append("&");
        // Only contString goes into the checksum; format, Q-UA and action are added outside it.
        builder.append(contString);
        // the checksum covers the query parameters plus a shared key
        builder.append("&checksum=" + MD5.md5ForString(contString + "&key=YOUR_CHECKSUM_KEY"));

        TVCommonLog.d("IOTBinderInOutLANProcess", "makeRequestUrl="+builder.toString());
        return builder.toString();
    }

    @Override
    public InOutLanRequestInfo parse(String data) {
        TVCommonLog.d("IOTBinderInOutLANProcess", "InOutLanRequestInfo return data =" + data);
        // The returned data is only logged, so success depends only on the request completing.
        InOutLanRequestInfo info = new InOutLanRequestInfo(process);
        return info;
    }

    @Override
    public String getRequstName() {
        return "InOutLanRequest";
    }
}
