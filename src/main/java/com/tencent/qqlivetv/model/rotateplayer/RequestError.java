package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Error holder whose fields default to zero and empty strings.
 */
public class RequestError {
    public int errorCode = 0;
    public int errorSource = 0;
    public String errorMessage = "";
    public String errorDetail = "";
}
