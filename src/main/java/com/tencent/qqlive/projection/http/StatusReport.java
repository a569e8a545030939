package com.tencent.qqlive.projection.http;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.PhoneQUA;

import java.util.ArrayList;

/**
 * Reports the TV's play state (or volume, clarity) to the projection CGI: sends the request as it
 * is created, and tells the listener, if any, when it finishes.
 */
public class StatusReport {
    public StatusReport(String url, int connectTime, int seq, JceStruct req, PhoneQUA qua,
                        ArrayList<PhoneLoginToken> tokenList, IPostProtocolListener listener) {
        PostProtocolManager.getInstance().sendRequest(url, connectTime, seq, req, qua, tokenList, listener);
    }
}
