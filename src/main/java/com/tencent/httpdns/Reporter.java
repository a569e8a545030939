package com.tencent.httpdns;

import java.util.Properties;

/**
 * Installed with HttpDNS.setReporter and receives hook failures and resolution exceptions.
 */
public interface Reporter {
    /**
     * HttpDNS在HOOK或者实现过程中遇到异常或错误时，会调用该接口
     *
     * @param kind    错误类型
     * @param host    错误发生在的域名
     * @param code    错误码
     * @param message 错误信息
     * @param extra   其他信息
     */
    void report(int kind, String host, int code, String message, String stackTrace, Properties extra);
}
