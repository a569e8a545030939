/*
 * Holds per-request metrics copied in by BaseJceRequest.reportCgiAccessQuality. The -1 defaults on
 * the timings, ptRate and moduleId, and the 0 or empty defaults on the rest, stay in place until
 * such a report arrives.
 */
package com.tencent.qqlivetv.model.jce;

/**
 * 上报对象，用于保存网络请求后返回的一些上报数据结构
 */
public class ResponseReportData {

    // 连接消耗的时间
    public int connectCastTime = -1;

    // 数据传输所消耗的时间
    public int transferCastTime = -1;

    public int opType = 0;

    public String refer = "";

    public int ptRate = -1;

    // 重试标志
    public int retryFlag = 0;

    // 当前第几次重试
    public int retryStep = 0;

    // 本次访问的Module模块
    public int moduleId = -1;

    /**
     * Lists every field, for logging.
     */
    @Override
    public String toString() {
        return "ResponseReportData [connectCastTime=" + connectCastTime + ", transferCastTime="
                + transferCastTime + ", opType=" + opType + ", refer=" + refer + ", ptRate="
                + ptRate + ", retryFlag=" + retryFlag + ", retryStep=" + retryStep + ", moduleId="
                + moduleId + "]";
    }
}
