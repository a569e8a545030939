/*
 * Generic Jce request that returns the raw response bytes. The constructor maps an int priority to
 * a Priority value and switches to POST when form parameters are given. makeRequestUrl then
 * appends the wired and wireless MAC addresses and the device suffix to the base URL.
 */
package com.tencent.qqlivetv.model.jce;

import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.util.Map;

public class JceRequestHandlerC extends BaseJceRequest<byte[]> {

    private String mRequestUrl;
    private Priority mPriority;
    private Map<String, String> mPostParams;
    private String mRequestName;

    public JceRequestHandlerC(int priority, String url, String requestName,
            Map<String, String> postParams) {
        this.mRequestUrl = url;
        this.mRequestName = requestName;
        this.mPostParams = postParams;
        this.mPriority = getPriorityByValue(priority);
        // Null or empty params leave the request method as the base class set it.
        if (mPostParams != null && mPostParams.size() > 0) {
            setMethod(Method.POST);
        }
    }

    private Priority getPriorityByValue(int value) {
        // Values 0 to 3 map to LOW, NORMAL, HIGH and IMMEDIATE; any other value, such as -1 or 7,
        // falls back to NORMAL.
        switch (value) {
            case 0:
                return Priority.LOW;
            case 1:
                return Priority.NORMAL;
            case 2:
                return Priority.HIGH;
            case 3:
                return Priority.IMMEDIATE;
            default:
                return Priority.NORMAL;
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return mPostParams;
    }

    @Override
    public Priority getPriority() {
        return this.mPriority;
    }

    @Override
    public byte[] parseJce(byte[] paramArrayOfByte) {
        return paramArrayOfByte;
    }

    @Override
    public String getRequstName() {
        return mRequestName;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(this.mRequestUrl);
        // The base URL must already carry a query string, since everything is added after an
        // ampersand. For example, base?a=1 becomes base?a=1&ethmac=E&wifimac=W&S, with E and W the
        // two addresses and S the suffix.
        localStringBuilder.append("&ethmac=");
        localStringBuilder.append(QQLiveUtils.getEth0MacAddress(QQLiveTV.getContext()
                .getApplicationContext()));
        localStringBuilder.append("&wifimac=");
        localStringBuilder.append(QQLiveUtils.getWifiMacAddr(QQLiveTV.getContext()
                .getApplicationContext()));
        localStringBuilder.append("&");
        localStringBuilder.append(DeviceInfo.getUrlSuffix());
        return localStringBuilder.toString();
    }
}
