/*
 * Declares a single callback through which code reports one image request's quality as module,
 * URL, timing, result and HTTP codes, size, network, retry and priority values.
 */
package com.android.volley.toolbox;

/**
 * 图片请求质量上报接口
 */
public interface ImageCGIQualityReportListener {
    
    public void reportCgiAccessQuality(
            String module,
            String reqUrl, int loadId, int costTime,
            int resultCode, int httpCode, int byteSize,
            int netType, String errInfo,
            int retryTimes, int msgType,
            int copyId, int priority);
    
}
