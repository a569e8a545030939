/*
 * Outcome of one HTTP request. code stays -1 until set and is 0 on a 2xx response or 1 on another
 * status. BgpIpUpdateTask sets 2 when the JSON envelope fails to parse, and httpGet sets 3 on an
 * exception.
 */
package com.tencent.httpdns;

class HttpResult {
    public int code;
    public int responseCode;
    public String body;
    public Throwable throwable;
    public int ipIndex;

    HttpResult() {
        code = -1;
        responseCode = -1;
        ipIndex = 0;
        throwable = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("code: ").append(code);
        sb.append(", responseCode: ").append(responseCode);
        sb.append(", result: ").append(body);
        sb.append(", throwable: ").append(throwable);
        sb.append("}");
        return sb.toString();
    }
}
