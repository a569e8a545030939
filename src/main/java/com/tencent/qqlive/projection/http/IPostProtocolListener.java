package com.tencent.qqlive.projection.http;

import com.qq.taf.jce.JceStruct;

/**
 * Told when a projection request finishes: errCode 0 with the decoded response, or an error code
 * (negative for a network or decoding error, else the HTTP status or the server's error) and a null
 * response.
 */
public interface IPostProtocolListener {
    void onPostProtocolRequestFinish(int seq, int errCode, JceStruct req, JceStruct resp);
}
